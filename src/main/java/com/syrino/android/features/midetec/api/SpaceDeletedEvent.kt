package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

/** The space [spaceId] was deleted. */
class SpaceDeletedEvent(val spaceId: Long) : Event
