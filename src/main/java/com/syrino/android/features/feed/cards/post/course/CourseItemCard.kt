package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.PostCard

/** A feed entry showing a lesson (course item) post. */
class CourseItemCard(feedData: FeedData) : PostCard(feedData), java.io.Serializable {

    override val postTypeFriendly: String get() = "lesson"

    companion object {
        @JvmStatic
        fun empty(): CourseItemCard = CourseItemCard(FeedData())
    }
}
