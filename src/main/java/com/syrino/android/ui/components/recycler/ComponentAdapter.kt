package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.LambdaDispatcher2
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the items of a paged [model] as components, each made and filled by the first registered
 * [ComponentBinder] that takes it. The next page is loaded, in [scope], when the last rows are bound.
 */
open class ComponentAdapter(
    protected val scope: CoroutineScope,
    val model: IndexablePageableModel<*>,
    protected val context: Context,
) : RecyclerView.Adapter<ComponentViewHolder<BaseComponent<*, *>>>() {

    /** Makes the component of the items it takes, and fills it for one item. */
    interface ComponentBinder<T> {
        fun canBind(item: Any?): Boolean

        fun createComponent(context: Context): BaseComponent<*, *>

        fun bindComponent(component: BaseComponent<*, *>, item: T, position: Int)
    }

    private val binders = mutableListOf<ComponentBinder<Any?>>()
    var loading = false

    @Suppress("UNCHECKED_CAST")
    fun registerComponentBinder(binder: ComponentBinder<*>): ComponentAdapter {
        binders.add(binder as ComponentBinder<Any?>)
        notifyDataSetChanged()
        return this
    }

    override fun getItemCount(): Int = model.size

    override fun getItemViewType(position: Int): Int =
        binders.indexOfFirst { it.canBind(model[position]) }.coerceAtLeast(0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder<BaseComponent<*, *>> {
        val binder = binders.getOrNull(viewType) ?: throw IllegalStateException("No component binder registered")
        return ComponentViewHolder(binder.createComponent(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ComponentViewHolder<BaseComponent<*, *>>, position: Int) {
        binders.getOrNull(holder.itemViewType)?.bindComponent(holder.component, model[position], position)
        holder.component.renderAndPopulate()
        if (position >= itemCount - 3) loadNextPage()
    }

    /** Loads the next page unless one is loading or there is none. */
    fun loadNextPage(onDone: ((PageLoadResult) -> Unit)? = null) {
        if (loading || model.nextPageLoadStrategy == null) return
        loading = true
        scope.launch {
            val before = model.size
            val first = model.items.firstOrNull()
            val result = model.loadNextPage()
            loading = false
            // A stale source loads again from its first page, and another list of the same source may
            // have loaded it meanwhile: what was shown is redrawn whole.
            if (model.size != before || model.items.firstOrNull() !== first) notifyDataSetChanged()
            onDone?.invoke(result)
        }
    }

    /** Drops every item and loads the first page again, then reports how it went. */
    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        model.clear()
        notifyDataSetChanged()
        loading = false
        if (model.nextPageLoadStrategy == null) {
            onSuccess.run()
            return
        }
        loadNextPage { result ->
            notifyDataSetChanged()
            LambdaDispatcher2(onSuccess, onError, 11).invoke(result)
        }
    }

    companion object {
        @JvmStatic
        fun create(scope: CoroutineScope, model: IndexablePageableModel<*>, context: Context): ComponentAdapter =
            ComponentAdapter(scope, model, context)
    }
}
