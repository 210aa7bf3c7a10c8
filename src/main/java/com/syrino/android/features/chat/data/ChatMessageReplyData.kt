package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.chat.ChatMessageData

/** Realtime payload: [reply] was posted in the thread of message [parentId]. */
class ChatMessageReplyData : JsonData() {
    @JvmField @SerializedName("conversation_id") var conversationId: Long = 0
    @JvmField @SerializedName("parent_id") var parentId: Long = 0
    @JvmField @SerializedName("reply") var reply: ChatMessageData = ChatMessageData()
}
