package com.syrino.android.data.contracts

import com.syrino.android.app.network.CommandError

/** The outcome of loading one page. */
sealed class PageLoadResult {
    /** Nothing was loaded: a load was already running or there are no more pages. */
    object NoOp : PageLoadResult()

    data class Error(val error: CommandError) : PageLoadResult()

    /** [count] items arrived; [hasMore] tells whether another page may follow. */
    data class Success(val count: Int, val hasMore: Boolean) : PageLoadResult()
}
