package com.syrino.android.features.search

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.ui.components.recycler.PaginationResult

/** The hashtags highlighted in the space [spaceId], loaded a page at a time as [paginator] counts. */
class HighlightedHashtags(private val paginator: PagePaginator, private val getHighlightedHashtags: GetHighlightedHashtagsUseCase) {
    var spaceId: Long = 0

    val items = mutableListOf<HashtagData>()

    val hasMore: Boolean get() = paginator.hasMore

    private var loading = false

    /** Loads the next page, if any and none is on its way, and hands every item loaded so far to [onLoaded]. */
    fun loadNextPage(onLoaded: MNConsumer<in PaginationResult<HashtagData>>, onError: MNConsumer<in CommandError>? = null) {
        if (!paginator.hasMore || loading) return
        loading = true
        val page = paginator.page
        getHighlightedHashtags(spaceId, page, paginator.perPage, MNConsumer { loaded ->
            loading = false
            paginator.onPageLoaded(loaded.size)
            items.addAll(loaded.filter { h -> items.none { it.id == h.id } })
            onLoaded.accept(PaginationResult(items.toList(), paginator.hasMore, page))
        }, MNConsumer { loading = false; onError?.accept(it) })
    }

    fun reset() {
        paginator.reset()
        items.clear()
    }
}
