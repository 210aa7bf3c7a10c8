/*
 * Forwards the whole FeedUpdateData as a PostUpdatedEvent on the post-activity event's bus.
 * dispatch suspends and must be called from a coroutine.
 */
package app.dispatch7

import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.content.posts.events.PostUpdatedEvent

class PostUpdatedDispatcher(
    val event: PostActivityEvent,
    val data: FeedUpdateData
) {
    suspend fun dispatch() {
        event.bus.send(PostUpdatedEvent(data))
    }
}
