/*
 * Builds a vertical LinearLayout with a refresh spinner above a RecyclerView, and on each populate
 * attaches the model's layout manager and adapter. When the enclosing fragment implements
 * InfiniteLoadingProvider, the adapter is wrapped in a ConcatAdapter followed by a one-row
 * LoadingRowAdapter. loadMoreIfNeeded runs on scroll, on attach and after each loaded page, and
 * asks the provider for more items while the end is near and the provider reports more. The
 * loading flag blocks a second request until a callback returns. The provider can be found only
 * once the list is attached to a window, so the wrapping may happen later, from loadMoreIfNeeded.
 */
package com.syrino.android.ui.components.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A list showing [RecyclerModel.adapter]. When the screen holding it is an [InfiniteLoadingProvider],
 * the list asks it for more items whenever the end comes into view, showing the provider's
 * loading row meanwhile.
 */
open class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model) {

    private var recyclerView: RecyclerView? = null
    private lateinit var refreshIndicator: ProgressBar
    private var attachedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * True from the loadMore call until either of its callbacks runs.
     */
    private var loading = false
    private var loadingRow: LoadingRowAdapter? = null

    var isRecyclerRefreshing: Boolean = false
        /**
         * The getter is renamed on the JVM because its default name would clash with the
         * isRecyclerRefreshing() function below.
         */
        @JvmName("recyclerRefreshingState") get
        private set

    fun isRecyclerRefreshing(): Boolean = isRecyclerRefreshing

    /**
     * Throws if called before onCreateView has run.
     */
    val recycler: RecyclerView
        get() = recyclerView ?: throw IllegalStateException("RecyclerComponent has no view yet")

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        refreshIndicator = ProgressBar(context).apply {
            isIndeterminate = true
            visibility = View.GONE
        }
        val list = RecyclerView(context)
        recyclerView = list
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll step; the loading flag and the end-of-list check keep this from
            // starting more than one request.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = loadMoreIfNeeded()
        })
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(refreshIndicator, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = android.view.Gravity.CENTER_HORIZONTAL
            })
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onInitializeLayout(view: View) {
        // On the list itself: a parent hears of the attach before its children are attached.
        recycler.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // This is the first moment provider() can find the fragment, so the loading row may be
            // attached here.
            override fun onViewAttachedToWindow(v: View) = loadMoreIfNeeded()
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    override fun onPopulateView() {
        val list = recycler
        list.isNestedScrollingEnabled = model.enableNestedScrolling
        // The manager is replaced only when none is set yet or the model supplies a different one.
        // A null model manager keeps whatever is set, for example the default LinearLayoutManager
        // made on the first populate.
        if (list.layoutManager == null || (model.layoutManager != null && list.layoutManager !== model.layoutManager)) {
            list.layoutManager = model.layoutManager ?: LinearLayoutManager(list.context)
        }
        val adapter = model.adapter
        // Compared by identity, so populating again with the same adapter leaves the list's
        // adapter and loading row untouched.
        if (adapter !== attachedAdapter) {
            attachedAdapter = adapter
            loadingRow = null
            // The plain adapter is set first and swapped for the wrapper only when a provider is
            // found.
            list.adapter = adapter
            provider()?.let { provider ->
                if (adapter != null) {
                    val row = LoadingRowAdapter(provider)
                    loadingRow = row
                    list.adapter = ConcatAdapter(adapter, row)
                }
            }
        }
        refreshIndicator.visibility = if (isRecyclerRefreshing) View.VISIBLE else View.GONE
    }

    fun toggleRecyclerRefreshing(refreshing: Boolean) {
        isRecyclerRefreshing = refreshing
        // Before the view exists only the flag is stored; onPopulateView applies it later.
        if (isViewCreated) refreshIndicator.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    @Suppress("UNCHECKED_CAST")
    private fun provider(): InfiniteLoadingProvider<Any?>? {
        val view = recyclerView ?: return null
        // findFragment needs the view to be in a fragment's hierarchy; runCatching turns its
        // failure into null.
        if (!view.isAttachedToWindow) return null
        val fragment: Fragment = runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull() ?: return null
        return fragment as? InfiniteLoadingProvider<Any?>
    }

    /** Asks the provider for the next items when the end of the list is in view. */
    private fun loadMoreIfNeeded() {
        if (loading || !isViewCreated) return
        // The adapter was attached before the provider could be found. Clearing attachedAdapter
        // makes onPopulateView attach it again, this time wrapped with the loading row.
        if (loadingRow == null && model.adapter != null && provider() != null) {
            attachedAdapter = null
            onPopulateView()
        }
        val provider = provider() ?: return
        val row = loadingRow ?: return
        // Nothing more to load: the row is hidden and no request is made.
        if (!provider.hasMore()) {
            row.setShowing(false)
            return
        }
        val list = recycler
        val manager = list.layoutManager as? LinearLayoutManager
        val lastVisible = manager?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val total = list.adapter?.itemCount ?: 0
        // Returns early while the end is at least two rows away and the list can still scroll
        // down. For example, with 20 rows, last visible 17 returns early and 18 loads. A manager
        // that is not a LinearLayoutManager gives NO_POSITION, so every call loads while the
        // provider has more.
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible < total - 2 && list.canScrollVertically(1)) return
        loading = true
        row.setShowing(true)
        provider.loadMore(
            MNConsumer { result ->
                loading = false
                provider.onLoadSuccess(result)
                row.setShowing(provider.hasMore())
                // Posted so the check runs after the new rows are laid out; if the end is still in
                // view, for example on a short page, the next page loads.
                list.post { loadMoreIfNeeded() }
            },
            MNConsumer { error ->
                loading = false
                // A failure only hides the row and reports the error; the next scroll or attach
                // may try again.
                row.setShowing(false)
                provider.onLoadFailed(error)
            },
        )
    }

    /** The single loading row after the items, shown while a page loads. */
    private class LoadingRowAdapter(private val provider: InfiniteLoadingProvider<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var showing = false

        fun setShowing(show: Boolean) {
            // Skipping a repeated state keeps insert and remove notifications in step with
            // getItemCount.
            if (show == showing) return
            showing = show
            if (show) notifyItemInserted(0) else notifyItemRemoved(0)
        }

        override fun getItemCount(): Int = if (showing) 1 else 0

        override fun getItemViewType(position: Int): Int = LOADING_VIEW_TYPE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The provider supplies the holder; its view is removed from any earlier parent,
            // because a view can have only one parent.
            val holder = provider.getViewHolder()
            (holder.itemView.parent as? ViewGroup)?.removeView(holder.itemView)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    private companion object {
        /**
         * The only view type of this adapter: every row it shows is the loading row.
         */
        const val LOADING_VIEW_TYPE = -0x4C4F4144
    }
}
