package com.syrino.android.features.chat.data

import app.callbacks.DeferredCompleter
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The user's conversations, cached by id in list order and loaded a page at a time. */
object Conversations {
    private const val PAGE_SIZE = 20
    private val cache = LinkedHashMap<Long, Conversation>()
    private val listFlow = MutableStateFlow<List<Conversation>>(emptyList())
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var nextPage = 1
    private var hasMore = true
    /** The page load running, if any; a page asked for before [clear] is dropped. */
    private var loading: CompletableDeferred<Any?>? = null

    val all: StateFlow<List<Conversation>> get() = listFlow

    fun get(id: Long): Conversation? = synchronized(cache) { cache[id] }

    /** Caches each conversation, keeping the cached instance (and its messages) of a known id. */
    @JvmStatic
    fun cacheConversations(vararg items: ConversationData) {
        synchronized(cache) { items.forEach { if (it.isNotEmpty() && it.id !in cache) cache[it.id] = Conversation(it) } }
        publish()
    }

    private fun publish() {
        listFlow.value = synchronized(cache) { cache.values.toList() }
    }

    /** Loads the next page; NoOp while a load runs or when the last page was empty. */
    suspend fun fetchNext(): PageLoadResult {
        if (loading != null || !hasMore) return PageLoadResult.NoOp
        val deferred = CompletableDeferred<Any?>().also { loading = it }
        CommandExecutor.enqueue<Any?>(
            Command("GET", "conversations", object : TypeToken<ListData<ConversationData>>() {}.type, mapOf("page" to nextPage, "per_page" to PAGE_SIZE)),
            null,
            { if (loading === deferred) DeferredCompleter(deferred, -1).accept(it) else deferred.complete(PageLoadResult.NoOp) },
            { deferred.complete(PageLoadResult.Error(it)) },
        )
        val result = deferred.await() as PageLoadResult
        if (loading !== deferred) return result
        loading = null
        if (result is PageLoadResult.Success) {
            nextPage++
            hasMore = result.hasMore
        }
        return result
    }

    /** The cached conversation [id], or the one fetched from the server, positioned at [goTo]. */
    @JvmStatic
    fun getOrFetch(
        handler: SubscriptionHandler?,
        id: Long,
        goTo: Conversation.GoToMessageData?,
        onSuccess: MNConsumer<in Conversation>,
        onError: MNConsumer<in CommandError>,
    ) {
        get(id)?.let { it.goToMessage = goTo; onSuccess.accept(it); return }
        CommandExecutor.enqueue<ConversationData>(
            Command("GET", "conversations/$id", ConversationData::class.java),
            handler,
            { data ->
                cacheConversations(data)
                val conversation = get(data.id) ?: Conversation(data)
                conversation.goToMessage = goTo
                onSuccess.accept(conversation)
            },
            { onError.accept(it) },
        )
    }

    @JvmStatic
    fun removeConversationById(id: Long) {
        synchronized(cache) { cache.remove(id) }
        publish()
    }

    /** Drops the cache and starts the paging again; a load still on its way is dropped. */
    @JvmStatic
    fun clear() {
        synchronized(cache) { cache.clear() }
        nextPage = 1
        hasMore = true
        loading = null
        publish()
    }

    /** Drops the cache and reloads the first page. */
    @JvmStatic
    fun forceUpdate() {
        clear()
        scope.launch { fetchNext() }
    }
}
