package com.syrino.android.features.media.attachments.link.poll

import app.dispatch6.DispatchingAction
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The full card of a poll link; a tap opens the link unless the model has a click handler. */
class PollLinkAttachmentDefaultComponent(model: PollLinkAttachmentModel) :
    BaseLinkAttachmentComponent<PollLinkAttachmentDefaultComponent, PollLinkAttachmentModel>(model, false) {

    override fun getLayoutResource(): Int = R.layout.component_poll_link_attachment

    override fun onLinkClick() = DispatchingAction(this, 0).run()
}
