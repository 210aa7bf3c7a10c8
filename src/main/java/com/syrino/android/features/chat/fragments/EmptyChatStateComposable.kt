/*
 * Renders the conversation-starter component only when the fragment's
 * shouldHaveConversationStarter is true, and nothing otherwise.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.ChatConversationStarterComponent
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

@Composable
internal fun BaseConversationDetailFragment.EmptyChatStateComposable() {
    if (shouldHaveConversationStarter) {
        ChatConversationStarterComponent(
            ChatConversationStarterModel(
                conversation.recipientId,
                conversation.getConversationStarterUseCase,
                remember(this) { { text: String -> ComposerDraftUpdater(text) } },
                remember { { _: Any? -> } }
            ),
            Modifier.Companion
                .fillMaxWidth()
                .padding(horizontal = MNTheme.spaces.spacing300)
        )
    }
}
