/*
 * Maps a realtime typing payload: which conversation it is for, which member it is, and whether
 * they started or stopped typing.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/** Realtime payload: [user] is typing in a conversation. */
class TypingEventData : JsonData() {
    @JvmField @SerializedName("conversation_id") var conversationId: Long = 0
    @JvmField @SerializedName("user") var user: PersonTinyData = PersonTinyData()
    /**
     * Defaults to true, so a payload without the typing key reads as started typing.
     */
    @JvmField @SerializedName("typing") var isTyping: Boolean = true
}
