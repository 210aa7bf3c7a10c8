package deeplink

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import java.io.Serializable

/**
 * Opens the conversation a chat deep link points at; with [showOnLoad] false the conversation is
 * only loaded. The deep link counts as handled either way.
 */
class ConversationOpenCallback(
    @JvmField val context: DeepLinkContext,
    @JvmField val showOnLoad: Boolean,
) : MNConsumer<Conversation>, Serializable {
    override fun acceptThrows(conversation: Conversation) {
        if (showOnLoad) {
            BaseConversationDetailFragment.create(conversation).show()
        }
        context.signalSuccess()
    }
}
