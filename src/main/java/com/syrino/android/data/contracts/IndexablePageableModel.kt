package com.syrino.android.data.contracts

/** A list loaded page by page that can be read by index. */
interface IndexablePageableModel<T> {
    val items: List<T>

    val nextPageLoadStrategy: PageLoadStrategy?

    val previousPageLoadStrategy: PageLoadStrategy? get() = null

    /** True when everything was loaded and the source had nothing. */
    val isSourceEmpty: Boolean
        get() = items.isEmpty() && nextPageLoadStrategy?.hasMorePages != true

    val size: Int
        get() = items.size

    operator fun get(index: Int): T = items[index]

    suspend fun loadNextPage(): PageLoadResult = nextPageLoadStrategy?.loadPage() ?: PageLoadResult.NoOp

    fun clear()
}
