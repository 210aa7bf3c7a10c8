package com.syrino.android.features.feed.screens

import app.actions3.TargetedAction
import app.dispatch7.ResultConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.FeedQueryEntry
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * Picks the filters and the sort of the feed of [host] (the "space" argument). The choice is
 * kept in [queryState] and applied to the space's feed query by [updateListing].
 */
open class FeedQueryFragment<H : OwnableSpace, Q : SpaceFeedQuery> : FullComponentFragment() {

    /** The filters and sort being chosen. */
    class QueryState {
        val filterIds = LinkedHashSet<String>()
        var sortId: String? = null

        /** Starts from the query the feed of [host] has now. */
        fun synchronize(host: OwnableSpace) {
            val query = Feed.getOrCreateFeedInstanceForSpace(host).query as? SpaceFeedQuery ?: return
            filterIds.clear()
            filterIds.addAll(query.filter.filterIds)
            sortId = query.filter.customSort
        }

        fun hasFilter(id: Any?): Boolean = id.toString() in filterIds

        fun isSort(id: Any?): Boolean = sortId == id.toString()
    }

    @Suppress("UNCHECKED_CAST")
    val host: H get() = getArgumentSafe<OwnableSpace>("space", primarySpaceContext) as H

    val queryState = QueryState()

    val filterContainer: ContainerComponent = ContainerComponent.create()
    val sortContainer: ContainerComponent = ContainerComponent.create()

    var filterGroup: CheckboxGroup? = null
    var sortGroup: CheckboxGroup? = null

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        addBodyComponent(filterContainer, sortContainer)
        LoadingDialog.showDark()
        host.feedFeature.fetchQueryOptions(this, TargetedAction(this, 22), ResultConsumer(18))
    }

    /** Reads the checked boxes into [queryState]. */
    fun readChecks(kind: Int) {
        if (kind == 1) {
            queryState.filterIds.clear()
            filterGroup?.checkedCheckboxes?.forEach { (it.model.dataTag as? FeedQueryEntry)?.let { entry -> queryState.filterIds.add(entry.id) } }
        } else {
            queryState.sortId = (sortGroup?.checkedCheckboxes?.firstOrNull()?.model?.dataTag as? FeedQueryEntry)?.id
        }
    }

    /** Applies [queryState] to the feed of [host]; the feed reloads when next shown. */
    fun updateListing() {
        val instance = Feed.getOrCreateFeedInstanceForSpace(host)
        val filter = (instance.query as? SpaceFeedQuery)?.filter ?: return
        filter.clearFilters()
        filter.filterIds.addAll(queryState.filterIds)
        filter.customSort = queryState.sortId
        instance.isStale = true
    }

    companion object {
        @JvmStatic
        fun create(space: OwnableSpace): FeedQueryFragment<OwnableSpace, SpaceFeedQuery> =
            FeedQueryFragment<OwnableSpace, SpaceFeedQuery>().apply { arguments = bundleOf("space" to space) }
    }
}
