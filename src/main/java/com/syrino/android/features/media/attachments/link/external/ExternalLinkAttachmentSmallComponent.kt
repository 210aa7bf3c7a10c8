package com.syrino.android.features.media.attachments.link.external

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The small card of a external link; a tap opens the link unless the model has a click handler. */
class ExternalLinkAttachmentSmallComponent(model: ExternalLinkAttachmentModel) :
    BaseLinkAttachmentComponent<ExternalLinkAttachmentSmallComponent, ExternalLinkAttachmentModel>(model, true) {

    override fun getLayoutResource(): Int = R.layout.component_external_link_small_attachment

    override fun onLinkClick() = ActionDispatcher(this, 23).run()
}
