package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.query.FeedQueryEntry
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The feed tab of a space. */
interface Feed : Feature {
    /** Id of the newest post the member has seen, 0 when none. */
    val lastSeenPostId: Long

    /** Asks the server whether the feed has posts the member has not seen yet. */
    fun checkFeedForNewActivity()

    /** The filters and sorts offered for the feed, once [fetchQueryOptions] has loaded them. */
    val feedFilters: List<FeedQueryEntry>
    val feedSorts: List<FeedQueryEntry>

    fun hasFeedFilters(): Boolean = feedFilters.isNotEmpty()

    fun hasFeedSorts(): Boolean = feedSorts.isNotEmpty()

    /** Loads [feedFilters] and [feedSorts], then runs [onSuccess]. */
    fun fetchQueryOptions(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>?)

    companion object {
        const val KEY = "feed"
    }
}
