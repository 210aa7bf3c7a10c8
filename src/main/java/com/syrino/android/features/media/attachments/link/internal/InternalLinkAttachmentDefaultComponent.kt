package com.syrino.android.features.media.attachments.link.internal

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The full card of a internal link; a tap opens the link unless the model has a click handler. */
class InternalLinkAttachmentDefaultComponent(model: InternalLinkAttachmentModel) :
    BaseLinkAttachmentComponent<InternalLinkAttachmentDefaultComponent, InternalLinkAttachmentModel>(model, false) {

    override fun getLayoutResource(): Int = R.layout.component_internal_link_attachment

    override fun onLinkClick() = ActionDispatcher(this, 24).run()
}
