package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData

/** A feed entry showing a quick post. */
class QuickPostCard(feedData: FeedData) : PostCard(feedData) {
    override val postTypeFriendly: String get() = "post"
}
