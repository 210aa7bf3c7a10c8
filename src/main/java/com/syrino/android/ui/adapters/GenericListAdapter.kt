/*
 * Turns an ItemSource and an ItemBinder into a RecyclerView adapter. Every adapter call reads
 * source.items afresh and hands the item at that position to the binder, which picks the view
 * type, creates the holder and fills it.
 */
package com.syrino.android.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose items come from [source] and whose rows are made and filled by [binder]. */
@Suppress("UNCHECKED_CAST")
class GenericListAdapter(
    private val source: ItemSource<*>,
    private val binder: ItemBinder<*, *>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemSource<T> {
        val items: List<T>
    }

    interface ItemBinder<T, VH : RecyclerView.ViewHolder> {
        fun createViewHolder(parent: ViewGroup, viewType: Int): VH
        fun bindViewHolder(holder: VH, item: T, position: Int)
        fun getItemViewType(item: T): Int = 0
    }

    /**
     * The cast is not checked at run time, so the binder's item type must match the source's. A
     * mismatch surfaces only when the binder uses an item.
     */
    private val typedBinder: ItemBinder<Any?, RecyclerView.ViewHolder>
        get() = binder as ItemBinder<Any?, RecyclerView.ViewHolder>

    override fun getItemCount(): Int = source.items.size

    /**
     * The view type comes from the item itself and is 0 unless the binder overrides
     * getItemViewType.
     */
    override fun getItemViewType(position: Int): Int = typedBinder.getItemViewType(source.items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = typedBinder.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        typedBinder.bindViewHolder(holder, source.items[position], position)
}
