package com.syrino.android.app.realtime.events

import app.dispatch3.LambdaDispatcher
import app.dispatch7.FeedCardUpdater
import app.dispatch7.PostUpdatedDispatcher
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.VideoThumbnailCapturedData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.json.deserializeInto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Realtime changes of feed posts: an update goes to [bus], a removal takes the post's card out of
 * the feed. An activity already marked viewed is not handled again.
 */
class PostActivityEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent() {

    private val viewedActivityIds = HashSet<Long>()

    override fun getEvents() = arrayOf("post_updated", "post_removed", "video_transcoding_finished", "video_thumbnail_captured")

    override fun parseAndProcess(eventName: String, json: String) {
        // A post's video finished transcoding or got its thumbnail: the feed cards showing it update.
        when (eventName) {
            "video_transcoding_finished" -> json.deserializeInto<VideoTranscodingFinishedData>()?.let { scope.launch { LambdaDispatcher(it, 17)() } }
            "video_thumbnail_captured" -> json.deserializeInto<VideoThumbnailCapturedData>()?.let { scope.launch { LambdaDispatcher(it, 16)() } }
        }
        val data = json.deserializeInto<FeedUpdateData>() ?: return
        if (data.activityId != 0L && data.activityId in viewedActivityIds) return
        when (eventName) {
            "post_updated" -> scope.launch { PostUpdatedDispatcher(this@PostActivityEvent, data).dispatch() }
            "post_removed" -> scope.launch { FeedCardUpdater(data, data.source, this@PostActivityEvent, data.activityId)() }
        }
    }

    fun markAsViewed(activityId: Long) {
        viewedActivityIds.add(activityId)
    }
}
