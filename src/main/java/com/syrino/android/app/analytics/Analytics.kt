package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import timber.log.Timber

/** The app's event log: it keeps the latest [MAX_EVENTS] events in memory and writes each to the log. */
object Analytics {

    private const val MAX_EVENTS = 100

    private val events = ArrayDeque<EventLogBody>()

    /** The kept events, oldest first. */
    val loggedEvents: List<EventLogBody>
        @Synchronized get() = events.toList()

    @Synchronized
    fun logEvent(body: EventLogBody) {
        Timber.d("Analytics event: %s", body)
        if (events.size == MAX_EVENTS) events.removeFirst()
        events.addLast(body)
    }
}
