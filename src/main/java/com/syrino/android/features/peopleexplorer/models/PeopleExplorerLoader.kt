/*
 * Pages through the current network's members, PAGE_SIZE at a time. The load strategy calls
 * loadPage, which turns the callback-based request into a suspension on a CompletableDeferred.
 * handleLoadedPage appends a page's items, advances the page counter and completes that deferred.
 */
package com.syrino.android.features.peopleexplorer.models

import app.callbacks.DeferredCompleter
import app.callbacks5.CallbackDispatcher
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import kotlinx.coroutines.CompletableDeferred

/** The members of the current network, loaded a page at a time for the people explorer. */
class PeopleExplorerLoader : ListIndexablePageableModel<MemberData>() {
    /**
     * One-based; clear resets it to 1 along with the items and the strategy.
     */
    private var page = 1

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { loadPage() }

    override fun clear() {
        super.clear()
        page = 1
        nextPageLoadStrategy.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadPage(): PageLoadResult {
        val deferred = CompletableDeferred<PageLoadResult>()
        NetworkPresenter.getSpaceAllMembers(
            null, Network.current().id, page, PAGE_SIZE, null, null, null,
            CallbackDispatcher(this, deferred, 9),
            DeferredCompleter(deferred as CompletableDeferred<Any?>, 9),
        )
        // Suspends the caller until the deferred is completed by one of the callbacks.
        return deferred.await()
    }

    companion object {
        private const val PAGE_SIZE = 20

        /** Adds the loaded page [data] to [loader] and completes [deferred] with the page's result. */
        @JvmStatic
        fun handleLoadedPage(loader: PeopleExplorerLoader, deferred: CompletableDeferred<PageLoadResult>, data: ListData<MemberData>) {
            // Advances the page before anything else, so the next load asks for the following
            // page; after page 1 loads, page becomes 2.
            loader.page++
            loader.items.addAll(data.items)
            deferred.complete(PageLoadResult.Success(data.size(), data.hasMoreItems()))
        }
    }
}
