package com.syrino.android.features.feed.models

import app.feedcallbacks.CommitChangesCallback
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData

/** A feed entry showing a poll and its [choices]. */
class PollCard(feedData: FeedData) : PostCard(feedData) {

    class Choice(@JvmField val id: Long, @JvmField val text: String, @JvmField @SerializedName("vote_count") var voteCount: Int = 0)

    class Choices(@JvmField val rawDataList: MutableList<Choice> = ArrayList()) {
        /** The choice's text cut to [MAX_SHORT] characters, for tab titles. */
        fun getShortDisplayString(id: Long): String {
            val text = rawDataList.firstOrNull { it.id == id }?.text.orEmpty()
            return if (text.length <= MAX_SHORT) text else text.take(MAX_SHORT - 1) + "…"
        }
    }

    val choices get() = Choices(feedData.post?.choices.orEmpty().toMutableList())

    override val postTypeFriendly: String get() = "poll"

    companion object {
        private const val MAX_SHORT = 20

        /** The edited [data] replaces the card's post, then [callback] runs. */
        @JvmStatic
        fun onPostEdited(card: PollCard, callback: CommitChangesCallback, data: PostData) {
            card.feedData.post = data
            card.onFeedDataUpdated()
            callback.run()
        }
    }
}
