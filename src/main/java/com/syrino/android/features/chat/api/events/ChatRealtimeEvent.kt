/*
 * Turns the four chat realtime event names into updates of a cached conversation. Each JSON body
 * is first read as a ChatMessagePayload, only to find its conversation id. The body is then read
 * again as the type that fits the event and handed to a ConversationConsumer.
 */
package com.syrino.android.features.chat.api.events

import app.chat.internal.ConversationConsumer
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversations

/** Realtime changes of the user's loaded conversations: new messages, replies, removed messages and who is typing. */
class ChatRealtimeEvent : RealtimeEvent() {

    override fun getEvents() = arrayOf("chat_message", "chat_reply", "chat_removed", "chat_typing")

    override fun parseAndProcess(eventName: String, json: String) {
        // All four events go through this parse to get conversation_id, and a body that fails to
        // parse is dropped.
        val payload = json.deserializeInto<ChatMessagePayload>() ?: return
        // Events for conversations that are not in the Conversations cache are ignored.
        val conversation = Conversations.get(payload.conversationId) ?: return
        when (eventName) {
            "chat_message" -> ConversationConsumer(conversation, 4).accept(payload)
            "chat_reply" -> ConversationConsumer(conversation, 1).accept(json.deserializeInto<ChatMessageReplyData>())
            "chat_removed" -> ConversationConsumer(conversation, 0).accept(json.deserializeInto<ChatRemovedData>())
            "chat_typing" -> ConversationConsumer(conversation, 2).accept(json.deserializeInto<TypingEventData>())
        }
    }
}
