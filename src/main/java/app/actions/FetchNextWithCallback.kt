package app.actions

import com.syrino.android.features.notifications.NotificationManager
import kotlinx.coroutines.CoroutineScope

// Fetches the next notifications and hands the result to [callback].
class FetchNextWithCallback(@JvmField val callback: Function1<Any?, Unit>) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused. If fetchNext throws, the callback is never called.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke(
            NotificationManager.fetchNext()
        )
    }
}
