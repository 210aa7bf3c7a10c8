/*
 * Suspending callable that takes any Event and, through an as? cast, returns at once unless it is
 * a NotificationMarkedAsReadEvent.
 */
package app.events

import com.syrino.android.app.events.Event
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent

class ReadNotificationEventFilter {
    suspend operator fun invoke(event: Event) {
        val it = event as? NotificationMarkedAsReadEvent ?: return
    }
}
