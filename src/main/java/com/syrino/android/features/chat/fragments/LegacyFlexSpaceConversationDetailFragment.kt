/*
 * Adds a header label with the conversation's title to the legacy space chat. The label is visible
 * only if the conversation has no messages at setup, and `hideFreshChatLabel` hides it later.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import kotlinx.coroutines.launch

/** A space's chat in the view-based screen, with a "fresh chat" label until the first message. */
class LegacyFlexSpaceConversationDetailFragment : LegacyBaseConversationDetailFragment() {
    private val freshChatLabel = TextComponent(TextModel())

    override fun onSetupComponents() {
        // The parent setup runs first, so the title header and message list come before the label.
        super.onSetupComponents()
        freshChatLabel.model.setText(MNString.fromString(conversation.title))
        addHeaderComponent(freshChatLabel)
        // Visibility is decided once, from the messages held at setup time.
        freshChatLabel.model.toggleVisible(conversation.messages.isEmpty())
        lifecycleScope.launch { LifecycleEventCollector() }
    }

    fun hideFreshChatLabel() {
        freshChatLabel.model.gone()
    }

    companion object
}
