package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

/** New coursework appeared in the space [spaceId]. */
class NewCourseworkAvailableEvent(val spaceId: Long) : Event
