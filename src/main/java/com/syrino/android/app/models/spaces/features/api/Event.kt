package com.syrino.android.app.models.spaces.features.api

/** The events tab of a space, with its new-event and live-event markers. */
interface Event : Feature {
    val hasNewEvents: Boolean
    val hasLiveEvents: Boolean

    fun markNewEvents()

    /** Clears the new-events marker; [notify] sends the change to listeners. */
    fun clearNewEvents(notify: Boolean)

    /** Asks the server whether one of the space's events is live now. */
    fun checkForLiveEvents()

    companion object {
        const val KEY = "events"
    }
}
