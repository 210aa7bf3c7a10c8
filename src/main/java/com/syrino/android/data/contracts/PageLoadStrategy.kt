package com.syrino.android.data.contracts

/**
 * Loads the pages of one direction with [loader], one load at a time, and stops once a page
 * reports that no more follow.
 */
class PageLoadStrategy(private val loader: suspend () -> PageLoadResult) {
    var isLoading: Boolean = false
        private set

    var hasMorePages: Boolean = true
        private set

    /** Called with the result of every page load that ran. */
    var onPageLoadListener: ((PageLoadResult) -> Unit)? = null

    suspend fun loadPage(): PageLoadResult {
        if (isLoading || !hasMorePages) return PageLoadResult.NoOp
        isLoading = true
        try {
            val result = loader()
            if (result is PageLoadResult.Success && !result.hasMore) hasMorePages = false
            onPageLoadListener?.invoke(result)
            return result
        } finally {
            isLoading = false
        }
    }

    /** Starts over from the first page. */
    fun clear() {
        hasMorePages = true
    }
}
