/*
 * Tracks two event markers for a space: whether new events wait and whether one is live. Whenever
 * a marker actually changes, it tells the owning space through notifyPropertyChanged with
 * PROPERTY_EVENTS. A call that would leave a marker as it is returns early and sends nothing.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.network.NetworkPresenter

/** The events of space [parentId]: whether new events wait and whether one is live now. */
class NetworkEventImpl(name: String, parentId: Long) : FeatureImpl(Event.KEY, name, parentId), Event {

    override var hasNewEvents: Boolean = false
        private set

    override var hasLiveEvents: Boolean = false
        private set

    override fun markNewEvents() {
        if (hasNewEvents) return
        hasNewEvents = true
        OwnableSpace.get(parentId).notifyPropertyChanged(PROPERTY_EVENTS)
    }

    override fun clearNewEvents(notify: Boolean) {
        if (!hasNewEvents) return
        hasNewEvents = false
        if (notify) OwnableSpace.get(parentId).notifyPropertyChanged(PROPERTY_EVENTS)
    }

    override fun checkForLiveEvents() {
        // Asks for at most one live instance, and any item returned counts as a live event. Errors
        // are dropped, which leaves the marker as it was. Listeners hear only when the state
        // flips.
        NetworkPresenter.getSpaceEventInstances(null, parentId, "live", null, 1, { page ->
            val live = page.items.isNotEmpty()
            if (live != hasLiveEvents) {
                hasLiveEvents = live
                OwnableSpace.get(parentId).notifyPropertyChanged(PROPERTY_EVENTS)
            }
        }, null)
    }

    companion object {
        const val PROPERTY_EVENTS = 4
    }
}
