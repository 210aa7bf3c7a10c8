package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The feature tabs of [space] were put in a new order. */
class OwnableSpaceFeaturesReorganizedEvent(val space: OwnableSpace) : Event
