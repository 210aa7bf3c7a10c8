/*
 * Extends the shared conversation screen for one-to-one chats with a footer bar shown instead of
 * the composer. Setup adds the bar, sets it and the composer from `isPrivateChatDisabledInRoot`,
 * and then subscribes to `TogglePrivateChatHandler` events. The menu gets two entries.
 * `handleValue` turns a choice into a mute toggle or a hand-off of the recipient id.
 * `launchForMember` shows a loading dialog, posts a request for a private conversation with the
 * member, caches the result and passes a new fragment for it on.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import app.callbacks3.SwitchConsumer
import app.chat.internal.CallbackConsumer
import app.compose.interaction.ChatLambdaDispatcher
import app.dispatch7.ResultConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import kotlinx.coroutines.launch

/** A chat between the user and one member. */
class PairConversationDetailFragment : BaseConversationDetailFragment() {
    private val composerDisabledBar = ComposerBarDisabledComponent(ComposerBarDisabledModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        addFooterComponent(composerDisabledBar)
        refreshPrivateChatState()
        // The subscription comes after the first `refreshPrivateChatState`, so the initial state
        // is already shown before any event arrives.
        TogglePrivateChatHandler().subscribeToEvent(this) { DispatchingLambda(this, 0).invoke(it) }
    }

    /** Shows the composer, or the notice when the other member has private chat off. */
    fun refreshPrivateChatState() {
        val disabled = conversation.isPrivateChatDisabledInRoot
        // The bar and the composer are set from the same value, so exactly one of them is shown.
        composerDisabledBar.model.toggleVisible(disabled)
        composer.model.toggleGone(disabled)
    }

    override fun addMenuActions(menu: SmallDialogBuilder) {
        // The mute entry is added first and the profile entry second, which sets their order in
        // the menu.
        menu.addAction(ActionWithTitle(muteTitle, MNAction { SwitchConsumer(this, 20).accept(0) }))
            .addAction(ActionWithTitle(R.string.chat_view_profile, MNAction { SwitchConsumer(this, 20).accept(1) }))
    }

    /** A choice of the conversation menu: 0 mutes or unmutes, 1 opens the other member's profile. */
    fun handleValue(choice: Int?) {
        // Null or any value other than 0 or 1 does nothing.
        when (choice) {
            // `toggleMute` suspends, so it runs in a coroutine tied to the fragment's lifecycle.
            0 -> lifecycleScope.launch { toggleMute() }
            1 -> ChatLambdaDispatcher(15).invoke(conversation.recipientId)
        }
    }

    companion object {
        @JvmStatic
        fun create(conversation: Conversation): PairConversationDetailFragment =
            PairConversationDetailFragment().withConversation(conversation)

        @JvmStatic
        fun beginCreate(conversation: Conversation, onCreated: (PairConversationDetailFragment) -> Unit) = onCreated(create(conversation))

        /** Opens the private conversation with [member], started on the server when there is none. */
        @JvmStatic
        fun launchForMember(member: MemberData) {
            // The dialog opens before the request; `LoadingDialog.close` is the action given to
            // the `CallbackConsumer` on the success path.
            LoadingDialog.showDark()
            CommandExecutor.enqueue<ConversationData>(
                Command("POST", "conversations", ConversationData::class.java, body = mapOf("member_id" to member.id, "type" to "private")),
                FragmentNavigator.subscriptionHandler,
                { data ->
                    Conversations.cacheConversations(data)
                    // The cached instance is preferred; a new `Conversation` wraps the returned
                    // data only when `get` returns null.
                    CallbackConsumer(10, MNAction { LoadingDialog.close() }).accept(create(Conversations.get(data.id) ?: Conversation(data)))
                },
                ResultConsumer(6)::accept,
            )
        }
    }
}
