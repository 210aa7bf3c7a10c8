/*
 * Runs one of three conversation operations chosen by kind. Kind 0 hands the conversation to
 * Conversation.handleAction, kind 1 copies its message HTML text to the clipboard with a toast,
 * and any other kind only logs a debug line.
 */
package app.chat.internal

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable
import timber.log.Timber

/** Runs one of several conversation actions, selected by [kind]. */
class ConversationAction(
    private val conversation: Conversation,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> Conversation.handleAction(conversation)
            1 -> AppUtil.setClipboardText(conversation.messageData.htmlText, withToast = true)
            else -> Timber.d("Conversation ${conversation.id} Archived...")
        }
    }
}
