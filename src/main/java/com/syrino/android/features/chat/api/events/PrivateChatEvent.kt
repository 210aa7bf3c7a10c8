package com.syrino.android.features.chat.api.events

import com.syrino.android.app.events.Event

/** A realtime change of who may use private chat. */
sealed class PrivateChatEvent : Event
