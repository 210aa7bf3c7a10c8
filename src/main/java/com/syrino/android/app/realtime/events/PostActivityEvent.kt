package com.syrino.android.app.realtime.events

import app.dispatch7.FeedCardUpdater
import app.dispatch7.PostUpdatedDispatcher
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.deserializeInto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Realtime changes of feed posts: an update goes to [bus], a removal takes the post's card out of
 * the feed. An activity already marked viewed is not handled again.
 */
class PostActivityEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent() {

    private val viewedActivityIds = HashSet<Long>()

    override fun getEvents() = arrayOf("post_updated", "post_removed")

    override fun parseAndProcess(eventName: String, json: String) {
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
