package com.syrino.android.app.realtime

import timber.log.Timber

/** A set of realtime events that one listener handles, received through a [RealtimeChannel]. */
abstract class RealtimeEvent {

    /** The names of the events handled here. */
    abstract fun getEvents(): Array<String>

    /** Handles the event [eventName] with its JSON payload. */
    protected abstract fun parseAndProcess(eventName: String, json: String)

    /** Handles [eventName] when it is one of [getEvents]; a failure is logged, not thrown. */
    fun process(eventName: String, json: String): Boolean {
        if (eventName !in getEvents()) return false
        try {
            parseAndProcess(eventName, json)
        } catch (e: RuntimeException) {
            Timber.e(e, "Could not process realtime event '%s'", eventName)
        }
        return true
    }
}
