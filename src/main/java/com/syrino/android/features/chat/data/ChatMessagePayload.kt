/*
 * Gson maps conversation_id and message, and missing keys keep the defaults of 0 and an empty
 * message.
 */
package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.chat.ChatMessageData

/** A realtime or fetched chat message of a conversation. */
class ChatMessagePayload : JsonData() {
    @JvmField @SerializedName("conversation_id") var conversationId: Long = 0
    @JvmField @SerializedName("message") var message: ChatMessageData = ChatMessageData()

    val id: Long get() = message.id
    val htmlText: String get() = message.text

    /**
     * applyFullMessagePayload ignores a payload whose message is empty.
     */
    override fun isEmpty(): Boolean = message.isEmpty()
}
