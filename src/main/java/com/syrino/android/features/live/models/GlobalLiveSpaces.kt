package com.syrino.android.features.live.models

import com.syrino.android.app.models.spaces.api.LiveSpace

/** The live spaces broadcasting now across the member's networks. */
class GlobalLiveSpaces : ArrayList<LiveSpace>()
