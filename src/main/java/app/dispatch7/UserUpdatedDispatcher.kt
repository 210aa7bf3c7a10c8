/*
 * Sends a new UserUpdatedEvent with no payload on the user-activity event's bus.
 */
package app.dispatch7

import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.features.user.api.UserUpdatedEvent

class UserUpdatedDispatcher(
    val event: UserActivityEvent
) {
    suspend fun dispatch() {
        event.bus.send(UserUpdatedEvent())
    }
}
