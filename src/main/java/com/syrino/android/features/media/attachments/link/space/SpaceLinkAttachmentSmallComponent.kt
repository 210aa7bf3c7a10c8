package com.syrino.android.features.media.attachments.link.space

import app.dispatch6.DispatchingAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The small card of a space link; a tap opens the link unless the model has a click handler. */
class SpaceLinkAttachmentSmallComponent(model: SpaceLinkAttachmentModel) :
    BaseLinkAttachmentComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentModel>(model, true) {

    override fun getLayoutResource(): Int = R.layout.component_space_link_small_attachment

    override fun onLinkClick() = DispatchingAction(this, 6).run()
}
