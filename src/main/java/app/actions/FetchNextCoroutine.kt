package app.actions

import com.syrino.android.features.notifications.NotificationManager

// Fetches the next notifications and returns the result.
class FetchNextCoroutine : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Suspends until fetchNext finishes, then returns its result unchanged.
        return NotificationManager.fetchNext()
    }
}
