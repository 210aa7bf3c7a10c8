package com.syrino.android.features.feed.models

import app.actions.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

/** A feed entry showing a post; [create] picks the card kind from the post's type. */
open class PostCard(feedData: FeedData) : FeedCard(feedData) {

    val post: PostData get() = feedData.post ?: PostData().also { feedData.post = it }

    val id: Long get() = post.id

    val postId: Long get() = post.id

    /** Who the post is shown as by. */
    val attributedUser: PersonThinData get() = post.creator

    /** The post type as a reader would name it, e.g. "quick post". */
    open val postTypeFriendly: String get() = post.postType.replace('_', ' ')

    var mainVideoExternalAssetId: String = ""
    var mainVideoStatus: String = ""

    private var ownCheer: CheerData? = null
    private val listeners = LinkedHashSet<() -> Unit>()

    fun addUpdateListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeUpdateListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /** The signed-in member's cheer of this post (found among its cheers by ActionDispatcher 7), made when [create] is set and there is none. */
    fun getCheerData(create: Boolean): CheerData =
        ownCheer ?: post.cheers.firstOrNull { ActionDispatcher(7)(it) == true }?.also { ownCheer = it } ?: CheerData().also { if (create) ownCheer = it }

    fun updateFromRealtime(data: VideoThumbnailCapturedData) {
        onFeedDataUpdated()
    }

    fun updateFromRealtime(data: VideoTranscodingFinishedData) {
        mainVideoExternalAssetId = data.externalAssetId
        mainVideoStatus = data.assetStatus
        onFeedDataUpdated()
    }

    /** Tells the views showing this card that its data changed. */
    open fun onFeedDataUpdated() {
        listeners.toList().forEach { it() }
    }

    /** Loads the members who cheered the post, a page at a time. */
    class CheerLoader(@JvmField val card: PostCard) {
        val notifiers = ArrayList<Any?>()
        var hasMore = true
            private set

        companion object {
            @JvmStatic
            fun onCheerNotifiersLoaded(loader: CheerLoader, consumer: MNConsumer<Any?>, data: ListData<*>) {
                loader.notifiers.addAll(data.items)
                loader.hasMore = data.hasMore
                consumer.accept(loader.notifiers.toList())
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(data: PostData): PostCard {
            val feedData = FeedData().apply { id = "post_${data.id}"; type = "post"; post = data }
            return when {
                data is EventData -> EventCard(feedData)
                data.postType == "poll" -> PollCard(feedData)
                data.postType == "article" -> ArticleCard(feedData)
                data.postType == "course_item" -> CourseItemCard(feedData)
                else -> QuickPostCard(feedData)
            }
        }
    }
}
