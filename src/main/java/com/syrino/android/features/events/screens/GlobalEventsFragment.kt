package com.syrino.android.features.events.screens

import android.os.Bundle
import com.syrino.android.app.models.spaces.api.Network

/** The events feature of the network, shown in the main tab rather than as a popup. */
class GlobalEventsFragment : EventsFragment() {

    override fun isPopupNavigation() = false

    companion object {
        @JvmStatic
        fun create(detail: String?): GlobalEventsFragment = GlobalEventsFragment().apply {
            arguments = Bundle().apply {
                putLong(SPACE_ID, Network.current().id)
                putString(DETAIL, detail)
            }
        }
    }
}
