/*
 * Receives conversation events and, depending on kind, either sends them on to UI-thread tasks or
 * handles them directly. Kinds 0 to 3 wrap the event together with the stored conversation in a
 * ViewActionTask or ConversationFunction and post it through AppUtil.runOnUiThread. Kind 4 applies
 * a message payload on the calling thread. Any other kind treats the event as a tapped chat toast.
 */
package app.chat.internal

import app.ui.actions.ViewActionTask
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ChatToastModel
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/** Handles one of several conversation events, selected by [kind]. */
class ConversationConsumer(
    private val conversation: Conversation,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(event: Any?) {
        when (kind) {
            0 -> {
                val chatRemovedData = event as ChatRemovedData
                AppUtil.runOnUiThread(ViewActionTask(conversation, chatRemovedData, 29))
            }
            1 -> {
                val messageReplyData = event as ChatMessageReplyData
                AppUtil.runOnUiThread(ViewActionTask(messageReplyData, conversation, 28))
            }
            2 -> {
                val typingEventData = event as TypingEventData
                Timber.d("Typing Event Detected from User ${typingEventData.user.name}")
                // ConversationFunction kind 0 applies the typing event to the conversation, and
                // kind 1 below applies the full message payload.
                AppUtil.runOnUiThread(ConversationFunction(conversation, typingEventData, 0))
            }
            3 -> {
                val dataPayload = event as ChatMessagePayload
                AppUtil.runOnUiThread(ConversationFunction(conversation, dataPayload, 1))
            }
            // Unlike kind 3, this applies the payload on whatever thread delivers the event.
            4 -> Conversation.handleMessagePayload(conversation, event as ChatMessagePayload)
            else -> {
                // The result of the cast is unused, but the cast still throws if the event is not
                // a ChatToastModel, and then the analytics and navigation below do not run.
                event as ChatToastModel
                LegacyAnalytics.sendEvent("new space chat message in toast notification", "click",
                    "chat", conversation.lastMessage.id.toString())
                // Any toast popup window is dismissed before navigating to the chat; a null window
                // is skipped.
                ToastUtil.popupWindow?.dismiss()
                sendNavigationCommand(NavigateToChat(conversation))
            }
        }
    }
}
