package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event
import com.syrino.android.app.models.spaces.api.FlexSpace

/** A flex space changed; [space] is its new state. */
class SpaceUpdatedEvent(val space: FlexSpace) : Event
