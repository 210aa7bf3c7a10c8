/*
 * Holds one conversation in memory: its data from ConversationData, the loaded messages, reply
 * threads, who is typing and which members turned private chat off. Each update method that
 * changes state ends in changed(), which bumps a counter in a StateFlow so collectors of updates
 * can redraw. The companion's apply functions take realtime payloads, skip any meant for another
 * conversation id, and change the instance in place before returning it.
 */
package com.syrino.android.features.chat.data

import app.chat.internal.ConversationConsumer
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.Serializable

/** A chat with its members and the messages loaded so far; [updates] ticks on every change. */
class Conversation(data: ConversationData) : Serializable {
    val id: Long = data.id
    val title: String = data.title
    /**
     * A missing or unknown type string becomes UNKNOWN.
     */
    val type: ConversationType = ConversationType.from(data.type)
    val members: List<PersonTinyData> = data.members
    /**
     * A conversation with no last message starts with an empty ChatMessageData, so readers need no
     * null check.
     */
    var lastMessage: ChatMessageData = data.lastMessage ?: ChatMessageData()
        private set
    /**
     * This changes only in markRead, which sets 0, and in applyFullMessagePayload, which adds 1
     * for a message from another user.
     */
    var unreadCount: Int = data.unreadCount
        private set
    /**
     * The setter ticks updates, so toggleMute's early flip is drawn at once.
     */
    var isMuted: Boolean = data.isMuted
        set(value) { field = value; changed() }
    /** The message an action (copy, reply) works on. */
    var messageData: ChatMessagePayload = ChatMessagePayload()
    /**
     * The detail screen's render reads this and then clears it, so a deep link scrolls only once.
     */
    var goToMessage: GoToMessageData? = null
    /**
     * This holds just the last message, if there is one, until fetchMessageData replaces it with
     * the loaded page.
     */
    val messages: MutableList<ChatMessageData> = data.lastMessage?.let { mutableListOf(it) } ?: mutableListOf()
    /**
     * Threads are keyed by parent message id, and a thread list is created with its first reply.
     */
    val replies: MutableMap<Long, MutableList<ChatMessageData>> = mutableMapOf()
    /**
     * A linked set, so typers stay in the order they began.
     */
    val typingUsers: MutableSet<PersonTinyData> = linkedSetOf()
    private val privateChatDisabledUsers: MutableSet<Long> = mutableSetOf()

    /**
     * This is left out of Java serialization. After a Conversation is deserialized the field is
     * null, and flow() makes a new flow that starts at 0.
     */
    @Transient
    private var updatesFlow: MutableStateFlow<Int>? = null
    val updates: StateFlow<Int> get() = flow()

    private fun flow() = updatesFlow ?: MutableStateFlow(0).also { updatesFlow = it }

    /**
     * Incrementing makes each change a new value, because a StateFlow does not emit a value equal
     * to its current one.
     */
    private fun changed() { flow().value++ }

    /** The other member of a two-member chat, else 0. */
    val recipientId: Long
        get() = members.map { it.id }.firstOrNull { it != User.current().id } ?: 0L

    /**
     * This is false for space chats. Otherwise it is true when any member other than the current
     * user has private chat off: with members 5 (current user) and 9, and 9 marked off, it is
     * true.
     */
    val isPrivateChatDisabledInRoot: Boolean
        get() = type != ConversationType.FLEX_SPACE && members.any { it.id != User.current().id && it.id in privateChatDisabledUsers }

    val getConversationStarterUseCase: GetConversationStarterUseCase get() = GetConversationStarterUseCase

    fun updatePrivateChatUserFlag(userId: Long, enabled: Boolean) {
        // Removing an absent id or adding a present one changes nothing, but updates still ticks.
        if (enabled) privateChatDisabledUsers.remove(userId) else privateChatDisabledUsers.add(userId)
        changed()
    }

    /** Loads the conversation's messages; a failed load keeps what is there, and messages that arrive in realtime during the load stay. */
    suspend fun fetchMessageData() {
        // These ids are taken before the request so that messages added by realtime events during
        // the load can be told apart afterwards.
        val known = messages.map { it.id }.toSet()
        val page = withContext(Dispatchers.IO) {
            try {
                @Suppress("UNCHECKED_CAST")
                CommandExecutor.execute(Command("GET", "conversations/$id/messages", object : TypeToken<ListData<ChatMessageData>>() {}.type)) as? ListData<ChatMessageData>
            } catch (e: CommandError) {
                Timber.w("Failed to load the messages of conversation %d: %s", id, e.message)
                null
            }
        } ?: return
        // Suppose ids {1,2} were known, message 3 arrived during the load, and the page holds 1
        // and 2. Then arrived is [3] and the list becomes 1, 2, 3. If the page also holds 3,
        // nothing is added twice.
        val arrived = messages.filter { it.id !in known && page.items.none { item -> item.id == it.id } }
        messages.clear()
        // Known messages that are missing from the page are dropped.
        messages.addAll(page.items + arrived)
        // When the page and arrived are both empty, lastMessage keeps its earlier value.
        messages.lastOrNull()?.let { lastMessage = it }
        changed()
    }

    fun markRead() {
        unreadCount = 0
        changed()
    }

    /** Where a deep link opens the conversation: a message and, in its thread, a reply. */
    data class GoToMessageData(val messageId: Long?, val replyToId: Long?) : Serializable

    companion object {
        @JvmStatic
        fun empty(): Conversation = Conversation(ConversationData())

        @JvmStatic
        fun applyTypingEvent(conversation: Conversation, event: TypingEventData): Conversation = conversation.apply {
            // The current user's own typing events are not shown.
            if (event.conversationId != id || event.user.id == User.current().id) return@apply
            // A stop event removes by id, not by equality, so any stored copy of that user goes.
            if (event.isTyping) typingUsers.add(event.user) else typingUsers.removeAll { it.id == event.user.id }
            changed()
        }

        @JvmStatic
        fun applyFullMessagePayload(conversation: Conversation, payload: ChatMessagePayload): Conversation = conversation.apply {
            if (payload.conversationId != id || payload.isEmpty()) return@apply
            // A message with a known id replaces the stored one in place. Any other message is
            // appended.
            val index = messages.indexOfFirst { it.id == payload.id }
            if (index >= 0) messages[index] = payload.message else messages.add(payload.message)
            // A message from someone ends their typing notice.
            typingUsers.removeAll { it.id == payload.message.user.id }
            if (payload.message.user.id != User.current().id) unreadCount++
            lastMessage = payload.message
            changed()
        }

        /** A realtime message: applied on the main thread. */
        @JvmStatic
        fun handleMessagePayload(conversation: Conversation, payload: ChatMessagePayload) = ConversationConsumer(conversation, 3).accept(payload)

        /** The conversation was opened from a notification or toast: it counts as read. */
        @JvmStatic
        fun handleAction(conversation: Conversation) = conversation.markRead()

        @JvmStatic
        fun applyReplyData(reply: ChatMessageReplyData, conversation: Conversation): Conversation = conversation.apply {
            if (reply.conversationId != id) return@apply
            val thread = replies.getOrPut(reply.parentId) { mutableListOf() }
            // A repeated reply id is not added again, but updates still ticks.
            if (thread.none { it.id == reply.reply.id }) thread.add(reply.reply)
            changed()
        }

        @JvmStatic
        fun applyChatRemoved(conversation: Conversation, removed: ChatRemovedData): Conversation = conversation.apply {
            if (removed.conversationId != id) return@apply
            messages.removeAll { it.id == removed.id }
            replies.remove(removed.id)
            replies.values.forEach { thread -> thread.removeAll { it.id == removed.id } }
            // If the last message was removed, the new last message is the last one left, or an
            // empty message when none remain.
            if (lastMessage.id == removed.id) lastMessage = messages.lastOrNull() ?: ChatMessageData()
            changed()
        }
    }
}
