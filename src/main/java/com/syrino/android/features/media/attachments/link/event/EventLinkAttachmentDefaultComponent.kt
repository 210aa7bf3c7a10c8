package com.syrino.android.features.media.attachments.link.event

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The full card of a event link; a tap opens the link unless the model has a click handler. */
class EventLinkAttachmentDefaultComponent(model: EventLinkAttachmentModel) :
    BaseLinkAttachmentComponent<EventLinkAttachmentDefaultComponent, EventLinkAttachmentModel>(model, false) {

    override fun getLayoutResource(): Int = R.layout.component_event_link_attachment

    override fun onLinkClick() = ActionDispatcher(this, 16).run()
}
