package app.indicators.pusher

import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.midetec.api.NewCourseworkAvailableEvent
import kotlinx.coroutines.CoroutineScope

/** Tells the app's listeners that new coursework is available in the space of the event. */
class NewCourseworkHandler(
    @JvmField val listener: CoursesPusherEventListener,
    @JvmField val data: NewCourseworkEventData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.eventBus.send(NewCourseworkAvailableEvent(data.spaceId))
    }
}
