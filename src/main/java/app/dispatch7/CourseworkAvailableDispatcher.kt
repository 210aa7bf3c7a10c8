/*
 * Sends a NewCourseworkAvailableEvent on the user-activity event's bus. The event carries only the
 * update's spaceId, and every other FeedUpdateData field is ignored.
 */
package app.dispatch7

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent

class CourseworkAvailableDispatcher(
    val event: UserActivityEvent,
    val data: FeedUpdateData
) {
    suspend fun dispatch() {
        event.bus.send(NewCourseworkAvailableEvent(data.spaceId))
    }
}
