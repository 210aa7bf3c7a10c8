/*
 * Shows the user's conversations in a Compose list in the fragment body, under a search bar in the
 * header. The list reads the `filter` state and the shared `Conversations.all` flow, fetches once
 * when first composed, and recomputes its rows when either the list or the term changes. Scrolling
 * the body to its bottom launches a further fetch. A mute change flips the conversation's flag at
 * once and sends the request on the one-at-a-time `muteRequests` dispatcher, restoring the flag if
 * that request throws a `CommandError`.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.clickable
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.callbacks4.conversationFetchCoroutine
import androidx.compose.ui.res.stringResource
import app.callbacks3.IndexedFunction0
import app.livebroadcast.actions.PairedAction
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/** Mute requests, from the list and the conversation screens, go one after another, so the server ends as the last tap left the screen. */
internal val muteRequests = Dispatchers.IO.limitedParallelism(1)

/** The chat tab: the user's conversations (a space's chat, cached once opened, stays the space's), filtered by the search bar's term. */
class ConversationListFragment : FullComponentFragment() {
    val searchBar = SearchBarComponent(SearchBarModel())
    private val filter = mutableStateOf("")

    override fun onSetupComponents() {
        searchBar.model.onSearchTermChanged = com.syrino.android.app.callbacks.MNConsumer<SearchBarModel> { IndexedFunction0(this, 27).invoke() }
        addHeaderComponent(searchBar)
        addBodyComponent(ViewComponent(ComposeView(viewContext).apply { setContent { MNTheme { ConversationListContent() } } }))
        // `canScrollVertically(1)` is false once nothing is left below, so each scroll event that
        // ends at the bottom launches one more fetch.
        bodyScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, _, _, _ ->
            if (!view.canScrollVertically(1)) lifecycleScope.launch { conversationFetchCoroutine() }
        })
    }

    fun showMemberList(term: String) {
        // Trimming makes "  ann " filter the same as "ann"; a blank term becomes empty, which
        // shows every non-space conversation.
        filter.value = term.trim()
    }

    suspend fun toggleMute(conversation: Conversation) {
        // The flag changes before the request is sent. For example, an unmuted conversation
        // becomes muted and sends POST to conversations/{id}/mute, while a muted one sends DELETE.
        val muted = !conversation.isMuted
        conversation.isMuted = muted
        try {
            // Because `muteRequests` allows one request at a time, two quick taps reach the server
            // in the order they were made.
            withContext(muteRequests) {
                CommandExecutor.execute(Command(if (muted) "POST" else "DELETE", "conversations/${conversation.id}/mute"))
            }
        } catch (e: CommandError) {
            Timber.w("Failed to change the mute state: %s", e.message)
            // Only a `CommandError` is caught here; it puts back the flag value from before the
            // tap. Other exceptions reach the launching coroutine.
            conversation.isMuted = !muted
        }
    }

    @Composable
    fun ConversationListContent(onLoaded: () -> Unit = {}) {
        // `collectAsState` recomposes this content each time `Conversations.all` emits a new list.
        val conversations by Conversations.all.collectAsState()
        val term by filter
        var loaded by remember { mutableStateOf(false) }
        // With the `Unit` key, this runs once per entry into composition. `loaded` turns true only
        // after the first fetch returns, so the empty notice cannot flash before data arrives.
        LaunchedEffect(Unit) {
            Conversations.fetchNext()
            loaded = true
            onLoaded()
        }
        // The rows are recomputed only when the list or the term changes. Space chats never show.
        // For example, the term "an" matches a title "Plans" or a member "Dana", because both
        // comparisons ignore case.
        val shown = remember(conversations, term) {
            conversations.filter { c -> c.type != ConversationType.FLEX_SPACE && (term.isEmpty() || c.title.contains(term, true) || c.members.any { it.name.contains(term, true) }) }
        }
        Column(Modifier.fillMaxWidth()) {
            // `all` is true on an empty list, so the notice shows when nothing is loaded or
            // everything is a space chat. A search that matches nothing shows no notice.
            if (loaded && conversations.all { it.type == ConversationType.FLEX_SPACE }) Text(ConversationsListEmptyModel().text.get(LocalContext.current), Modifier.padding(16.dp))
            shown.forEach { conversation ->
                Column(
                    Modifier.fillMaxWidth()
                        .clickable { BaseConversationDetailFragment.create(conversation).show() }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    // A blank title falls back to the members' names joined with ", ".
                    Text(conversation.title.ifBlank { conversation.members.joinToString { it.name } })
                    Text(conversation.lastMessage.text, maxLines = 1)
                    // Reading the value subscribes this row to the conversation's updates, so its
                    // texts, including the mute label, recompose when the conversation emits.
                    conversation.updates.collectAsState().value
                    Text(stringResource(if (conversation.isMuted) R.string.chat_unmute else R.string.chat_mute),
                        Modifier.clickable { PairedAction(conversation, this@ConversationListFragment, 10).run() })
                }
            }
        }
    }
}
