/*
 * Pages through the spaces that can be posted in on the current network, filtered by query. Each
 * load of nextPageLoadStrategy sends one GET with query, page and per_page. It hands the response
 * and a CompletableDeferred to CallbackDispatcher, then suspends until that deferred completes. A
 * failure completes the deferred with PageLoadResult.Error. clear empties the spaces and resets
 * the page before a fresh search.
 */
package com.syrino.android.features.content.posts.global.data

import app.callbacks5.CallbackDispatcher
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.models.Tag
import kotlinx.coroutines.CompletableDeferred

/** The spaces the member can post in, matching [query], a page at a time. */
class GlobalCreationSpacesPageableModel(var query: String = "") : IndexablePageableModel<Tag> {

    /**
     * A one-based page number sent with every request; clear sets it back to 1.
     */
    var page = 1

    val spaces = ArrayList<Tag>()

    override val items: List<Tag> get() = spaces

    override val nextPageLoadStrategy = PageLoadStrategy {
        val deferred = CompletableDeferred<PageLoadResult>()
        val type = object : TypeToken<ListData<TagData>>() {}.type
        CommandExecutor.enqueue<ListData<TagData>>(
            Command("GET", "networks/${Network.current().id}/spaces/postable", type, mapOf("query" to query, "page" to page, "per_page" to PER_PAGE)), null,
            { CallbackDispatcher(this, deferred, 18).accept(it) },
            { deferred.complete(PageLoadResult.Error(it)) })
        deferred.await()
    }

    override fun clear() {
        spaces.clear()
        page = 1
        // The strategy is cleared too, so its own paging state starts over along with spaces and
        // page.
        nextPageLoadStrategy.clear()
    }

    private companion object {
        const val PER_PAGE = 20
    }
}
