package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.LayoutInflater
import app.dispatch2.SwitchConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedHost
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A screen listing the feed of [feedSpace]. */
abstract class BaseFeedFragment : FullComponentFragment(), FeedHost {

    open val feedSpace: OwnableSpace get() = Network.current()

    /** The feed this screen lists; the space's shared one by default. */
    open fun createFeedInstance(): FeedInstance = Feed.getOrCreateFeedInstanceForSpace(feedSpace)

    val feedComponent: FeedComposite by lazy { FeedComposite(FeedModel(createFeedInstance()), this) }

    override fun canBodyScroll(): Boolean = false

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        addBodyComponent(feedComponent)
        // A feed marked stale (a feed link's filter, a moved post) loads again when shown again.
        if (feedComponent.model.feedInstance.isStale) SwitchConsumer(feedComponent.recycler, feedComponent, 15).accept(feedComponent.recycler.model)
    }

    open fun onRefreshComplete() {
        toggleRecyclerRefreshing(false)
        feedComponent.refreshEmptyState()
    }

    fun toggleRecyclerRefreshing(refreshing: Boolean) = feedComponent.recycler.toggleRecyclerRefreshing(refreshing)

    /** While off, a card may keep a gesture (a horizontal swipe) to itself. */
    override fun toggleHostScrollIntercept(intercept: Boolean) {
        if (feedComponent.recycler.isViewCreated) feedComponent.recycler.recycler.requestDisallowInterceptTouchEvent(!intercept)
    }
}
