/*
 * Extension functions that let the conversation detail fragment forward composer text, scroll
 * requests and message click or long-click events to its own members.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.chat.data.Conversation
import kotlinx.coroutines.launch

internal fun BaseConversationDetailFragment.ComposerDraftUpdater(text: String) {
    composer.model.apply {
        draft.updateContent(text)
        // The model is marked only after the draft content has been replaced, so the flag follows
        // the new text.
        markDirty()
    }
}

internal fun BaseConversationDetailFragment.MessageScrollLauncher(messageId: Long) {
    // scrollToMessage runs in the fragment's lifecycleScope, so the scroll is cancelled if the
    // lifecycle is destroyed first.
    lifecycleScope.launch {
        scrollToMessage(messageId)
    }
}

internal fun BaseConversationDetailFragment.ChatMessageLongClickCallback(conversation: Conversation) {
    onChatMessageLongClickHandler(conversation)
}

internal fun BaseConversationDetailFragment.ComposerCallback(conversation: Conversation) {
    onChatMessageClickHandler(conversation)
}
