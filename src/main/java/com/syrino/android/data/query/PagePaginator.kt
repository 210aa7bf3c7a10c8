package com.syrino.android.data.query

/** Tracks page-number paging: the next [page] to ask for, [perPage] items at a time. */
class PagePaginator(val perPage: Int) {
    var page: Int = 1
        private set

    var hasMore: Boolean = true
        private set

    /** Records a loaded page of [count] items; a short page is the last one. */
    fun onPageLoaded(count: Int) {
        page++
        hasMore = count >= perPage
    }

    fun reset() {
        page = 1
        hasMore = true
    }
}
