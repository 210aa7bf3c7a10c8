package com.syrino.android.features.media.attachments.link.event

import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.features.media.attachments.link.BaseLinkAttachmentComponent

/** The small card of a event link; a tap opens the link unless the model has a click handler. */
class EventLinkAttachmentSmallComponent(model: EventLinkAttachmentModel) :
    BaseLinkAttachmentComponent<EventLinkAttachmentSmallComponent, EventLinkAttachmentModel>(model, true) {

    override fun getLayoutResource(): Int = R.layout.component_event_link_small_attachment

    override fun onLinkClick() = ActionDispatcher(this, 17).run()
}
