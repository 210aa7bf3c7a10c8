package com.syrino.android.features.live.views.fragments

import androidx.lifecycle.ViewModel
import com.syrino.android.app.models.spaces.api.LiveSpace

/** The live space a broadcast screen shows. */
class LiveBroadcastViewModel : ViewModel() {
    var liveSpace: LiveSpace = LiveSpace.EMPTY
}
