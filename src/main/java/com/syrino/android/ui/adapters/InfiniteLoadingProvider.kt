package com.syrino.android.ui.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.LoadingViewHolder

/**
 * A screen whose list loads page by page: the list asks [loadMore] while [hasMore] is true and
 * shows [getViewHolder] at its end meanwhile.
 */
interface InfiniteLoadingProvider<T> {

    /** The row shown at the end of the list while the next page loads. */
    fun getViewHolder(): LoadingViewHolder

    fun hasMore(): Boolean

    /** Loads the next page, then calls exactly one of [onSuccess] and [onFailure]. */
    fun loadMore(onSuccess: MNConsumer<T>, onFailure: MNConsumer<CommandError>)

    fun onLoadSuccess(result: T)

    fun onLoadFailed(failure: CommandError)
}
