package com.syrino.android.features.media.attachments.link.space

import app.dispatch6.DispatchingAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The full card of a space link; a tap opens the link unless the model has a click handler. */
class SpaceLinkAttachmentDefaultComponent(model: SpaceLinkAttachmentModel) :
    BaseLinkAttachmentComponent<SpaceLinkAttachmentDefaultComponent, SpaceLinkAttachmentModel>(model, false) {

    override fun getLayoutResource(): Int = R.layout.component_space_link_attachment

    override fun onLinkClick() = DispatchingAction(this, 5).run()
}
