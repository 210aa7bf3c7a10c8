package com.syrino.android.features.chat.api.events

/** Member [userId] turned private chat on or off. */
data class ToggleMemberPrivateChatEvent(val userId: Long, val memberPrivateChatEnabled: Boolean) : PrivateChatEvent()
