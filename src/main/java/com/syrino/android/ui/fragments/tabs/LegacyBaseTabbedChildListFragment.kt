/*
 * Shows the fragment's own items in a vertical RecyclerView. The fragment is both the item source
 * and the binder of its adapter, so rows come from listItems and subclasses make and fill them.
 * The adapter lives as long as the fragment, while the RecyclerView reference is held only between
 * onCreateView and onDestroyView.
 */
package com.syrino.android.ui.fragments.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.IndexedFunction0
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.fragments.MBFragment

/**
 * A tab page of a [LegacyBaseTabbedParentFragment] ([P]) showing a list of [T], with rows held by
 * [VH]. Subclasses make and fill the rows.
 */
abstract class LegacyBaseTabbedChildListFragment<T, VH : RecyclerView.ViewHolder, P : LegacyBaseTabbedParentFragment<*, *>> :
    MBFragment(), GenericListAdapter.ItemSource<T>, GenericListAdapter.ItemBinder<T, VH> {

    /**
     * Backing list for items; the adapter reads it through the read-only items property.
     */
    private val listItems = ArrayList<T>()
    private var recyclerView: RecyclerView? = null

    override val items: List<T>
        get() = listItems

    /**
     * Built lazily on first use, so the same adapter instance is attached to every RecyclerView
     * this fragment creates.
     */
    val adapter: GenericListAdapter by lazy { IndexedFunction0(this, 13).invoke() as GenericListAdapter }

    /**
     * Direction -1 checks upward scrolling; it is false while no view exists.
     */
    override fun canScrollUp(): Boolean = recyclerView?.canScrollVertically(-1) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@LegacyBaseTabbedChildListFragment.adapter
            // Kept only so canScrollUp can query the current list.
            recyclerView = this
        }

    override fun onDestroyView() {
        // Dropped before super so the destroyed view is not held by the fragment.
        recyclerView = null
        super.onDestroyView()
    }
}
