package com.syrino.android.features.chat.api.events

/** The current user turned their own private chat on or off. */
data class ToggleIndividualPrivateChatControlEvent(val privateChatEnabled: Boolean) : PrivateChatEvent()
