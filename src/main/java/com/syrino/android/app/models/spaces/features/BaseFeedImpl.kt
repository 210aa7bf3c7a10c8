/*
 * Keeps the client-side state of one space's feed: the newest post id the member has seen, and the
 * filter and sort options from the server. updateRemoteLastSeen only ever moves the seen marker
 * forward and reports each advance to the server. fetchQueryOptions replaces both option lists
 * together before it runs its success callback, so the inherited has-filters and has-sorts checks
 * read empty lists until that callback has run.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.query.FeedQueryEntry
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The feed of space [parentId], with the newest post the member has seen. */
open class BaseFeedImpl(name: String, parentId: Long) : FeatureImpl(Feed.KEY, name, parentId), Feed {

    override var lastSeenPostId: Long = 0
        protected set

    /** Marks the newest of [posts] seen, here and on the server. */
    fun updateRemoteLastSeen(posts: List<*>) {
        // Items that are not PostData are ignored, and a list with no posts returns without
        // changing anything.
        val newest = posts.filterIsInstance<PostData>().maxOfOrNull { it.id } ?: return
        // Only an advance is kept and sent: posts 12 and 15 over a marker of 14 send 15, while a
        // newest of 14 or lower sends nothing, so the marker never moves back.
        if (newest <= lastSeenPostId) return
        lastSeenPostId = newest
        NetworkPresenter.updateFeedLastSeen(null, parentId, newest, null, null)
    }

    override fun checkFeedForNewActivity() {
        IndicatorsRepository.fetchIndicators(parentId, false) {}
    }

    override var feedFilters: List<FeedQueryEntry> = emptyList()
        protected set

    override var feedSorts: List<FeedQueryEntry> = emptyList()
        protected set

    override fun fetchQueryOptions(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) {
        NetworkPresenter.getFeedQueryOptions(handler, parentId, { options ->
            feedFilters = options.filters
            feedSorts = options.sorts
            onSuccess.run()
        }, onError)
    }
}
