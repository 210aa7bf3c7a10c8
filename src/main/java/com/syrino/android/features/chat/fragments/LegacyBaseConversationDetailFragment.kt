/*
 * Builds the older view-based conversation screen: a title header whose left control dismisses,
 * and a recycler body that shows each message as "name: text". The conversation comes lazily from
 * the fragment arguments, with an empty conversation if the argument is missing. After setup, one
 * coroutine loads messages through `reload`. Another, while the fragment is at least started,
 * copies the messages into the adapter on every update emission. Both replace the adapter's whole
 * list.
 */
package com.syrino.android.features.chat.fragments

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.internal.ConversationAction
import app.feed.menu.NavigationAction
import com.facebook.login.widget.ActionRunnable
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/** The view-based conversation screen: a title and the list of messages of the "conversation" argument. */
abstract class LegacyBaseConversationDetailFragment : FullComponentFragment() {
    /**
     * Being lazy, the arguments are read on first use rather than at construction.
     */
    val conversation: Conversation by lazy { getArgumentSafe("conversation", Conversation.empty()) }
    @JvmField val adapter = ChatAdapter()
    /**
     * This is lazy because `viewContext` is needed. `stackFromEnd` starts the list at its end, so
     * the last messages are visible first.
     */
    val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(viewContext).apply { stackFromEnd = true } }
    @JvmField val conversationList = RecyclerComponent(RecyclerModel())
    val titleComponent = TitleComponent(TitleModel())

    override fun onSetupComponents() {
        titleComponent.model.setTitle(conversation.title).setPrimaryLeftAsDismiss { NavigationAction(8).run() }
        addHeaderComponent(titleComponent)
        conversationList.model.adapter = adapter
        conversationList.model.layoutManager = layoutManager
        addBodyComponent(conversationList)
        lifecycleScope.launch {
            // `repeatOnLifecycle` stops collecting when the fragment drops below STARTED and
            // starts again on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) { conversation.updates.collect { adapter.items = conversation.messages.toList() } }
        }
        lifecycleScope.launch { reload() }
    }

    suspend fun reload() {
        conversation.fetchMessageData()
        // `toList` copies the messages, so later changes to `conversation.messages` reach the
        // adapter only on the next assignment.
        adapter.items = conversation.messages.toList()
    }

    fun handleAction() {
        ConversationAction(conversation, 0).run()
        post(ActionRunnable(this, 9))
    }

    class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<ChatMessageData> = emptyList()
            set(value) { field = value; notifyDataSetChanged() }

        /**
         * This is always 0: no rows come before the messages.
         */
        val firstDataItemIndex: Int get() = 0

        fun getCount(): Int = items.size

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = items[position]
            (holder.itemView as TextView).text = "${message.user.name}: ${message.text}"
        }
    }

    companion object
}
