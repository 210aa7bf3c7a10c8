package com.syrino.android.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.network.CommandError
import timber.log.Timber

/**
 * A list that fetches its items a page at a time. While more may come, one extra row at the end
 * shows its holder's loading view and asks [fetchMoreItems] for the next page, which answers
 * through [onFetchSuccess] or [onFetchFail].
 */
abstract class PaginatedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A row that shows either its content or, in the loading row, a loading view. */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun getContentView(): View
        abstract fun getLoadingView(): View
    }

    @JvmField
    protected val mItems: ArrayList<Any?> = ArrayList()

    private var hasMore = true
    private var fetching = false

    val items: List<Any?>
        get() = mItems

    /** The page size asked for; a shorter page means the list is complete. */
    abstract fun getNumberPerPageForFetch(): Int

    /** Starts fetching the page after [mItems]. */
    abstract fun fetchMoreItems()

    abstract fun onBindPaginatedViewHolder(viewHolder: ViewHolder, position: Int)

    open fun onFetchSuccess(items: List<*>) {
        fetching = false
        hasMore = items.size >= getNumberPerPageForFetch()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    open fun onFetchFail(error: CommandError) {
        Timber.w("Fetching a page failed: %s", error.message)
        fetching = false
        hasMore = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mItems.size + if (hasMore) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as ViewHolder
        val loading = position >= mItems.size
        row.getContentView().visibility = if (loading) View.GONE else View.VISIBLE
        row.getLoadingView().visibility = if (loading) View.VISIBLE else View.GONE
        if (!loading) {
            onBindPaginatedViewHolder(row, position)
        } else if (!fetching) {
            fetching = true
            fetchMoreItems()
        }
    }
}
