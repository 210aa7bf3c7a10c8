package com.syrino.android.features.media.attachments.link.internal

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The small card of a internal link; a tap opens the link unless the model has a click handler. */
class InternalLinkAttachmentSmallComponent(model: InternalLinkAttachmentModel) :
    BaseLinkAttachmentComponent<InternalLinkAttachmentSmallComponent, InternalLinkAttachmentModel>(model, true) {

    override fun getLayoutResource(): Int = R.layout.component_internal_link_small_attachment

    override fun onLinkClick() = ActionDispatcher(this, 25).run()
}
