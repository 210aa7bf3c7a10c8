package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PostData

/** The feed of space [parentId], with the newest post the member has seen. */
open class BaseFeedImpl(name: String, parentId: Long) : FeatureImpl(Feed.KEY, name, parentId), Feed {

    override var lastSeenPostId: Long = 0
        protected set

    /** Marks the newest of [posts] seen, here and on the server. */
    fun updateRemoteLastSeen(posts: List<*>) {
        val newest = posts.filterIsInstance<PostData>().maxOfOrNull { it.id } ?: return
        if (newest <= lastSeenPostId) return
        lastSeenPostId = newest
        NetworkPresenter.updateFeedLastSeen(null, parentId, newest, null, null)
    }
}
