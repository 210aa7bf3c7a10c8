/*
 * Turns each "activity_on_post" payload into ActivityOnPostData and hands it on scope to a
 * dispatcher that holds this listener.
 */
package com.syrino.android.app.realtime.events

import app.dispatch7.ActivityOnPostDispatcher
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.ActivityOnPostData
import com.syrino.android.data.json.deserializeInto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Members' activity on posts, passed on to [bus]. */
class ActivityOnPostRealtimeEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent() {

    override fun getEvents() = arrayOf("activity_on_post")

    override fun parseAndProcess(eventName: String, json: String) {
        // A payload that does not deserialize ends here quietly, and process still reports the
        // event as handled.
        val data = json.deserializeInto<ActivityOnPostData>() ?: return
        // The launch returns at once, so a failure during dispatch is not caught by process.
        scope.launch { ActivityOnPostDispatcher(this@ActivityOnPostRealtimeEvent, data).dispatch() }
    }
}
