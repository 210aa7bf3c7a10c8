package com.syrino.android.features.events.screens

import app.buttoncallbacks.BusyResetErrorCallback
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Writes a message to the members who answered an event with one of [rsvpResponses]. Made
 * [createForDelete], the event (or only this occurrence) is deleted and the message tells why.
 */
class EventMessageAllPopup : FullComponentFragment() {
    private lateinit var card: EventCard
    private var rsvpResponses: List<RsvpResponse> = RsvpResponse.entries
    private var deletePath: String? = null
    private val messageModel = EditModel()
    private val sendModel = ButtonModel()

    override fun onSetupComponents() {
        messageModel.titleText = MNString.fromString(card.event.title)
        addBodyComponent(EditComponent(messageModel).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        sendModel.setButtonText(MNString.fromStringRes(R.string.done)).setOnClickHandler { send() }
        addBodyComponent(ButtonComponent(sendModel).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }

    private fun send() {
        val message = messageModel.inputText.get(this)
        val command = deletePath?.let { Command("DELETE", it, body = mapOf("message" to message)) }
            ?: Command("POST", "events/${card.event.id}/messages", body = mapOf("message" to message, "rsvp_responses" to rsvpResponses.map { it.value }))
        sendModel.markBusy()
        CommandExecutor.enqueue<Any?>(command, this, {
            sendModel.markIdle()
            if (deletePath != null) card.removeCard()
            closeView(this)
        }, BusyResetErrorCallback(sendModel, 0)::accept)
    }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(card: EventCard, rsvpResponses: ArrayList<RsvpResponse> = ArrayList(RsvpResponse.entries)) =
            EventMessageAllPopup().apply {
                this.card = card
                this.rsvpResponses = rsvpResponses
            }

        @JvmStatic
        @JvmOverloads
        fun createForDelete(card: EventCard, isSingleInstance: Boolean = false) = EventMessageAllPopup().apply {
            this.card = card
            val eventId = card.event.id
            deletePath = if (isSingleInstance) "events/$eventId/instances/${card.instanceIndex}" else "events/$eventId"
        }
    }
}
