/*
 * Sets up the replies screen with no conversation-starter and with a footer bar that takes the
 * composer's place. The choice between the bar and the composer is made once during setup, from
 * the conversation's `isPrivateChatDisabledInRoot` value at that moment.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import kotlinx.coroutines.launch

/** The replies to one message; the composer is swapped for a notice while private chat is off. */
class ThreadConversationDetailFragment : BaseConversationDetailFragment() {
    val composerDisabledBar = ComposerBarDisabledComponent(ComposerBarDisabledModel())

    override val shouldHaveConversationStarter: Boolean get() = false

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The parent setup runs first, so `composer` exists before it is hidden here.
        addFooterComponent(composerDisabledBar)
        composerDisabledBar.model.toggleVisible(conversation.isPrivateChatDisabledInRoot)
        composer.model.toggleGone(conversation.isPrivateChatDisabledInRoot)
        lifecycleScope.launch { RecipientHintUpdater() }
    }
}
