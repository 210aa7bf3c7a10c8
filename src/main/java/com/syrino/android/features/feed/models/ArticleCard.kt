package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData

/** A feed entry showing an article post. */
class ArticleCard(feedData: FeedData) : PostCard(feedData) {
    override val postTypeFriendly: String get() = "article"
}
