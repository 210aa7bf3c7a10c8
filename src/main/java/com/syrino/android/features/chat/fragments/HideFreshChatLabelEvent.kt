package com.syrino.android.features.chat.fragments

import com.syrino.android.app.events.Event

/** Asks open space chats to hide their "fresh chat" label. */
object HideFreshChatLabelEvent : Event
