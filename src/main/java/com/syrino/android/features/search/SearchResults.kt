/*
 * Holds a single process-wide search state: the term, the space, the sort, the result list and one
 * change listener. Each search sends a request with the sort in effect at that moment. A reply is
 * applied only if the term, space and sort are still the ones it was sent with, so a slow earlier
 * reply cannot overwrite newer results.
 */
package com.syrino.android.features.search

import com.google.gson.reflect.TypeToken
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.SearchResultData

/** The results of the current search; [onChanged] runs whenever they change. */
object SearchResults {
    var searchTerm: String = ""
        private set
    var spaceId: Long = 0
        private set
    var sort: String? = null

    val items = mutableListOf<SearchResultData>()

    var onChanged: (() -> Unit)? = null

    /** Searches [spaceId] for [term]; the results replace the current ones when they arrive. */
    fun setSearchTermAndSpaceId(term: String, spaceId: Long) {
        searchTerm = term
        this.spaceId = spaceId
        // Captured locally so the reply can compare against the sort that was in effect when the
        // request was sent.
        val sort = sort
        val type = object : TypeToken<List<SearchResultData>>() {}.type
        CommandExecutor.enqueue<List<SearchResultData>>(
            Command("GET", "spaces/$spaceId/search", type, mapOf("search" to term, "sort" to sort)), null,
            { found -> if (term == searchTerm && spaceId == this.spaceId && sort == this.sort) { items.clear(); items.addAll(found); onChanged?.invoke() } },
            { if (term == searchTerm) { items.clear(); onChanged?.invoke() } }
        )
    }

    fun clear() {
        searchTerm = ""
        items.clear()
        onChanged?.invoke()
    }
}
