/*
 * Listens for one realtime event name. When that event arrives, its JSON is parsed into
 * NewCourseworkEventData and passed, with this listener, to a DispatchAction that is run.
 */
package com.syrino.android.features.indicators.presenters.network.pusher.events

import app.dispatch2.DispatchAction
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import kotlinx.coroutines.CoroutineScope

/** Turns the realtime "new coursework" event into a bus event (DispatchAction 19). */
class CoursesPusherEventListener(val eventBus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent() {

    override fun getEvents(): Array<String> = arrayOf(NEW_COURSEWORK)

    public override fun parseAndProcess(eventName: String, json: String) {
        // Only this one name is handled; any other name passed in is ignored.
        if (eventName == NEW_COURSEWORK) {
            // When deserializeInto returns null, nothing is dispatched.
            json.deserializeInto<NewCourseworkEventData>()?.let { DispatchAction(this, it, 19).run() }
        }
    }

    private companion object {
        const val NEW_COURSEWORK = "new_coursework"
    }
}
