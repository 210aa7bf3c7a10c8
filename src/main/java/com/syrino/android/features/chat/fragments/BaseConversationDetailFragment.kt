/*
 * Builds the screen of one conversation as a title header, a message list, a compose area for
 * conversation starters and a composer footer. While the screen is started, every tick of
 * conversation.updates calls render. render copies the messages into the adapter, redraws the
 * starter area and uses up a pending scroll target. create picks the subclass for the
 * conversation's type and stores the conversation in the fragment arguments.
 */
package com.syrino.android.features.chat.fragments

import app.callbacks3.IndexedFunction0
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.internal.ConversationAction
import app.livebroadcast.actions.PairedAction
import com.facebook.login.widget.ActionRunnable
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/** An open conversation: its title, its messages and the composer; [create] picks the screen for its type. */
abstract class BaseConversationDetailFragment : FullComponentFragment() {
    val viewModel: BaseConversationDetailModel by viewModels { ConversationDetailSupplier() }
    /**
     * This is read from the view model on every access, and subclasses may override it.
     */
    open val conversation: Conversation get() = viewModel.conversation
    @JvmField val composerBar = ComposerBarComponent(ComposerBarModel())
    val composer: ComposerBarComponent get() = composerBar
    val titleComponent = TitleComponent(TitleModel())
    private val adapter = MessageAdapter()
    private var recycler: RecyclerView? = null
    private var starter: ComposeView? = null

    /**
     * The starter shows only for a private conversation of exactly two members with no loaded
     * messages.
     */
    open val shouldHaveConversationStarter: Boolean
        get() = conversation.type == ConversationType.PRIVATE && conversation.members.size == 2 && conversation.messages.isEmpty()

    /**
     * render reads this on each call, so a subclass can show another list.
     */
    protected open fun messages(): List<ChatMessageData> = conversation.messages

    override fun onSetupComponents() {
        titleComponent.model.setTitle(conversation.title).setPrimaryLeftAsDismiss { FragmentNavigator.handleBackPressed() }
            .setPrimaryRightIcon(R.drawable.ic_more_dot_menu_round) { SmallDialogBuilder().also(::addMenuActions).show() }
        addHeaderComponent(titleComponent)
        val list = RecyclerView(viewContext).apply {
            // The list fills from the bottom, so the newest message sits just above the composer.
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            adapter = this@BaseConversationDetailFragment.adapter
        }
        recycler = list
        addBodyComponent(ViewComponent(list))
        addBodyComponent(ViewComponent(ComposeView(viewContext).also { starter = it }))
        addFooterComponent(composerBar)
        if (InputFocusedSupplier()) post(ActionRunnable(this, 8))
        lifecycleScope.launch {
            // A StateFlow sends its current value first, so render runs right away on every start
            // and then again on each change.
            repeatOnLifecycle(Lifecycle.State.STARTED) { conversation.updates.collect { render() } }
        }
        MessageDataLauncher()
    }

    private fun render() {
        // The adapter keeps its own copy, so later changes to the message list show only after the
        // next render.
        adapter.items = messages()
        // key restarts the starter content whenever shouldHaveConversationStarter flips, which
        // drops any state remembered inside it.
        starter?.setContent { key(shouldHaveConversationStarter) { EmptyChatStateComposable() } }
        conversation.goToMessage?.messageId?.let { MessageScrollLauncher(it) }
        // Clearing the target after the scroll request stops later renders from scrolling again.
        conversation.goToMessage = null
    }

    /**
     * This loads messages into updated. If updated is a different instance with the same id, its
     * messages are copied into the shown conversation.
     */
    suspend fun updateConversation(updated: Conversation) {
        updated.fetchMessageData()
        if (updated.id == conversation.id && updated !== conversation) {
            conversation.messages.clear()
            conversation.messages.addAll(updated.messages)
        }
        // Copying into the shown list does not tick its updates, so render is called directly.
        render()
    }

    suspend fun toggleMute() {
        val muted = !conversation.isMuted
        // The state flips before the request, and the isMuted setter redraws at once. For example,
        // unmuted becomes muted and a POST is sent.
        conversation.isMuted = muted
        try {
            withContext(muteRequests) {
                CommandExecutor.execute(Command(if (muted) "POST" else "DELETE", "conversations/${conversation.id}/mute"))
            }
        } catch (e: CommandError) {
            Timber.w("Failed to change the mute state: %s", e.message)
            // If the request fails, the earlier state is restored, which ticks updates again.
            conversation.isMuted = !muted
        }
    }

    /**
     * This is the string resource of the menu entry, chosen from the current state.
     */
    val muteTitle: Int get() = if (conversation.isMuted) R.string.chat_unmute else R.string.chat_mute

    /** The title menu's entries: muting or unmuting the conversation. */
    open fun addMenuActions(menu: SmallDialogBuilder) {
        menu.addAction(ActionWithTitle(muteTitle, PairedAction(this, titleComponent, 9)))
    }

    suspend fun scrollToMessage(messageId: Long) {
        // An id that is not in the adapter's items leaves the scroll position unchanged.
        val index = adapter.items.indexOfFirst { it.id == messageId }
        if (index >= 0) recycler?.smoothScrollToPosition(index)
    }

    open fun onChatMessageLongClickHandler(conversation: Conversation) = ConversationAction(conversation, 1).run()

    open fun onChatMessageClickHandler(conversation: Conversation) = composerBar.focus()

    /**
     * With the list filled from the bottom, this is the lowest visible row. It is -1 when there is
     * no recycler or layout manager.
     */
    fun bottomFirstVisibleItemIndex(): Int = (recycler?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1

    /**
     * This is -1 when the list is empty.
     */
    fun lastItemIndex(): Int = adapter.itemCount - 1

    fun isFloatingBadgeEnabled(): Boolean = conversation.unreadCount > 0

    private inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<ChatMessageData> = emptyList()
            set(value) { field = value.toList(); notifyDataSetChanged() }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = items[position]
            (holder.itemView as TextView).text = "${message.user.name}: ${message.text}"
            holder.itemView.setOnClickListener { IndexedFunction0(message, 10)() }
            // The long-pressed message is stored as messageData before the callback runs, so later
            // actions work on it. Returning true uses up the long press, so no click follows it.
            holder.itemView.setOnLongClickListener { conversation.messageData = ChatMessagePayload().also { it.message = message }; ChatMessageLongClickCallback(conversation); true }
        }
    }

    companion object {
        @JvmStatic
        fun create(conversation: Conversation): BaseConversationDetailFragment = when (conversation.type) {
            ConversationType.FLEX_SPACE -> FlexSpaceConversationDetailFragment()
            ConversationType.THREAD -> ThreadConversationDetailFragment()
            else -> PairConversationDetailFragment()
        }.withConversation(conversation)
    }
}

internal fun <F : BaseConversationDetailFragment> F.withConversation(conversation: Conversation): F = apply {
    // Existing arguments are kept, and the conversation is added under the key "conversation".
    arguments = (arguments ?: android.os.Bundle()).apply { putSerializable("conversation", conversation) }
}
