/*
 * Wraps the ActivityOnPostData in an ActivityOnPostEvent and sends it on the realtime event's bus.
 * dispatch suspends, so it must run in a coroutine.
 */
package app.dispatch7

import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.app.realtime.events.ActivityOnPostRealtimeEvent
import com.syrino.android.features.content.posts.events.ActivityOnPostEvent

class ActivityOnPostDispatcher(
    val event: ActivityOnPostRealtimeEvent,
    val data: ActivityOnPostData
) {
    suspend fun dispatch() {
        event.bus.send(ActivityOnPostEvent(data))
    }
}
