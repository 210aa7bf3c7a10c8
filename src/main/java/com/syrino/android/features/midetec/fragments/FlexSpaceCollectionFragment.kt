/*
 * Shows one collection's flex spaces in a recycler list backed by a pageable model. The adapter's
 * first page load runs loadSpaces, which fetches all of the network's collections. It picks the
 * collection with this fragment's id, sets the title from its name, and adds its loaded spaces as
 * a single page with no next page. While the view exists, some space and collection events pass
 * the recycler model to SwitchConsumer(recycler, this, 17). Clearing the model replaces its
 * strategy object, and a load that started under the old strategy adds nothing.
 */
package com.syrino.android.features.midetec.fragments

import android.content.Context
import app.dispatch2.SwitchConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.api.FlexSpaceCollectionCreatedEvent
import com.syrino.android.features.midetec.api.FlexSpaceCollectionReorganizedEvent
import com.syrino.android.features.midetec.api.FlexSpaceCollectionsReorganized
import com.syrino.android.features.midetec.api.SpaceDeletedEvent
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent
import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The flex spaces of one collection of the network; a row opens its space. */
class FlexSpaceCollectionFragment : FullComponentFragment() {

    /**
     * Without arguments this is 0, which matches only a collection whose id is 0.
     */
    val collectionId: Long get() = arguments?.getLong(COLLECTION_ID) ?: 0L

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    private val spaces = object : ListIndexablePageableModel<FlexSpace>() {
        override var nextPageLoadStrategy: PageLoadStrategy? = newStrategy()

        fun newStrategy() = PageLoadStrategy { loadSpaces(this) }

        // A fresh strategy object gives later loads a new identity, so loads tagged with the old
        // one see they are stale.
        override fun clear() {
            super.clear()
            nextPageLoadStrategy = newStrategy()
        }
    }

    val recycler = RecyclerComponent(RecyclerModel())

    /** The list component, refreshed from outside while a reload runs. */
    val recyclerHost: RecyclerComponent get() = recycler

    private var adapter: ComponentAdapter? = null

    /**
     * The adapter is built on the first call and cached; every later call, including both in
     * onSetupComponents, returns the same one.
     */
    fun getAdapter(): ComponentAdapter = adapter ?: ComponentAdapter.create(lifecycleScope, spaces, requireContext())
        .registerComponentBinder(SpaceRowBinder())
        .also { adapter = it }

    private suspend fun loadSpaces(target: ListIndexablePageableModel<FlexSpace>): PageLoadResult = suspendCoroutine { cont ->
        val strategy = target.nextPageLoadStrategy
        NetworkPresenter.getFlexSpaceCollections(this, Network.current().id, MNConsumer { collections ->
            val collection = collections.firstOrNull { it.id == collectionId }
            collection?.let { titleComponent.model.setTitle(it.name); titleComponent.model.markDirty() }
            val loaded = collection?.mideTec.orEmpty()
            // a load that a reload followed is dropped
            if (strategy === target.nextPageLoadStrategy) target.items.addAll(loaded)
            // A successful load reports the number of spaces fetched, even when they were dropped,
            // and no next page. For example, 30 loaded spaces give Success(30, false).
            cont.resume(PageLoadResult.Success(loaded.size, false))
        }, MNConsumer { cont.resume(PageLoadResult.Error(it)) })
    }

    /**
     * The body does not scroll; scrolling is left to the recycler inside it.
     */
    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        titleComponent.attachToFragment(this)
        recycler.model.adapter = getAdapter()
        recycler.model.layoutManager = LinearLayoutManager(requireContext())
        addBodyComponent(recycler)
        // Starts the only page load; no further page is requested, because the result reports no
        // next page.
        getAdapter().loadNextPage()
        // A space or collection changed: the list is loaded again.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so collection stops when the view is
            // destroyed.
            MBApplication.eventBus.subscribe().collect { e ->
                if (e is SpaceUpdatedEvent || e is SpaceDeletedEvent || e is FlexSpaceCollectionCreatedEvent || e is FlexSpaceCollectionReorganizedEvent || e is FlexSpaceCollectionsReorganized)
                    SwitchConsumer(recycler, this@FlexSpaceCollectionFragment, 17).accept(recycler.model)
            }
        }
    }

    private class SpaceRowBinder : ComponentAdapter.ComponentBinder<FlexSpace> {
        override fun canBind(item: Any?) = item is FlexSpace

        /**
         * Rows are created with empty text; bindComponent sets the text for each item.
         */
        override fun createComponent(context: Context): BaseComponent<*, *> =
            TextComponent.create("", TextStyle.TEXT_STYLE_BODY_REGULAR).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x)

        override fun bindComponent(component: BaseComponent<*, *>, item: FlexSpace, position: Int) {
            (component as TextComponent).model.setText(item.name)
            // The listener is replaced on every bind, so a recycled row opens the space it shows
            // now.
            component.setOnClickListener(MNConsumer { sendNavigationCommand(NavigateToSpace(item.id)) })
        }
    }

    companion object {
        private const val COLLECTION_ID = "collection_id"

        @JvmStatic
        fun createForCollection(collectionId: Long): FlexSpaceCollectionFragment = FlexSpaceCollectionFragment().apply {
            arguments = Bundle().apply { putLong(COLLECTION_ID, collectionId) }
        }
    }
}
