/*
 * Loads network search results into the inherited item list, one page of 20 per request to
 * networks/search, sending the trimmed search argument each time. A blank argument gives no page
 * strategy, so nothing loads. clear starts over at page 1 with a new strategy object. Each load
 * compares the strategy it started with against the current one, so a reply that arrives after a
 * clear is dropped as a no-op.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import app.callbacks2.MultiActionConsumer
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The networks whose name matches the search argument, loaded page by page; a page asked for before a clear is dropped. */
class ExternalNetworksLoader(private val handler: Any?) : ListIndexablePageableModel<NetworkData>() {
    private var searchArgument = ""
    private var page = 1
    private var strategy = PageLoadStrategy { loadPage() }

    /**
     * Example: setSearchArgument("   ") stores "", which is blank, so this returns null.
     */
    override val nextPageLoadStrategy: PageLoadStrategy?
        get() = if (searchArgument.isBlank()) null else strategy

    fun setSearchArgument(argument: String) {
        searchArgument = argument.trim()
    }

    override fun clear() {
        super.clear()
        page = 1
        // The strategy is a new object rather than a reset one, because the identity check in
        // loadPage relies on the reference changing.
        strategy = PageLoadStrategy { loadPage() }
    }

    private suspend fun loadPage(): PageLoadResult = suspendCancellableCoroutine { continuation ->
        val s = strategy
        val command = Command(
            "GET", "networks/search", object : TypeToken<ListData<NetworkData>>() {}.type,
            mapOf("query" to searchArgument, "page" to page, "per_page" to PER_PAGE),
        )
        // isActive keeps a cancelled or already resumed continuation from being resumed again.
        val onDone = MNConsumer<Any> { if (continuation.isActive) continuation.resume(it as PageLoadResult) }
        CommandExecutor.enqueue<ListData<NetworkData>>(command, handler,
            { if (s === strategy) MultiActionConsumer(this, onDone, 17).accept(it) else onDone.accept(PageLoadResult.NoOp) },
            { if (continuation.isActive) continuation.resume(PageLoadResult.Error(it)) },
        )
    }

    companion object {
        private const val PER_PAGE = 20

        /** Adds the [loaded] page to [loader] and tells [onDone] how the load went. */
        @JvmStatic
        fun onNetworksLoaded(loader: ExternalNetworksLoader, onDone: MNConsumer<Any>, loaded: ListData<*>) {
            loaded.items.filterIsInstance<NetworkData>().let { loader.items.addAll(it) }
            // The page advances after each added page. Example: loading page 1 makes the next
            // request ask for page 2, until clear sets it back to 1.
            loader.page++
            onDone.accept(PageLoadResult.Success(loaded.items.size, loaded.hasMore))
        }
    }
}
