package com.syrino.android.features.media.attachments.link.external

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The full card of a external link; a tap opens the link unless the model has a click handler. */
class ExternalLinkAttachmentDefaultComponent(model: ExternalLinkAttachmentModel) :
    BaseLinkAttachmentComponent<ExternalLinkAttachmentDefaultComponent, ExternalLinkAttachmentModel>(model, false) {

    override fun getLayoutResource(): Int = R.layout.component_external_link_attachment

    override fun onLinkClick() = ActionDispatcher(this, 22).run()
}
