/*
 * Maps one chat message and its sender from JSON by the SerializedName keys, with the sender held
 * as a tiny person record.
 */
package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/** One chat message and its sender. */
class ChatMessageData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("conversation_id") var conversationId: Long = 0
    @JvmField @SerializedName("text") var text: String = ""
    @JvmField @SerializedName("user") var user: PersonTinyData = PersonTinyData()
    @JvmField @SerializedName("created_at") var createdAt: String = ""

    /**
     * A message with the default id of 0 counts as empty.
     */
    override fun isEmpty(): Boolean = id == 0L
}
