package com.syrino.android.features.events.screens

import app.callbacks3.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Asks before deleting an event; continuing goes on to tell its attendees (SwitchConsumer 6). */
class EventDeletePopup : FullComponentFragment() {
    /** The card of the event to delete. */
    lateinit var eventCardDelegate: Lazy<Any?>

    override fun onSetupComponents() {
        val card = eventCardDelegate.value as EventCard
        addBodyComponent(TextComponent(TextModel().setText("Delete “${card.event.title}”?")).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        val button = ButtonModel().setButtonText(MNString.fromStringRes(R.string.continue_label))
        button.setOnClickHandler(SwitchConsumer(this, 6))
        addBodyComponent(ButtonComponent(button).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun create(card: EventCard): EventDeletePopup = EventDeletePopup().apply { eventCardDelegate = lazyOf(card) }
    }
}
