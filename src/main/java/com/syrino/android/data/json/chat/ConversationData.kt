/*
 * Maps one conversation of the chat list from JSON: its members, its latest message, and its
 * unread and muted state. An id of 0 makes it empty.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/** A conversation of the chat list. */
class ConversationData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("type") var type: String = ""
    @JvmField @SerializedName("members") var members: List<PersonTinyData> = emptyList()
    /**
     * Null when the JSON has no last message, so callers must handle a conversation with no
     * messages yet.
     */
    @JvmField @SerializedName("last_message") var lastMessage: ChatMessageData? = null
    @JvmField @SerializedName("unread_count") var unreadCount: Int = 0
    @JvmField @SerializedName("is_muted") var isMuted: Boolean = false

    override fun isEmpty(): Boolean = id == 0L
}
