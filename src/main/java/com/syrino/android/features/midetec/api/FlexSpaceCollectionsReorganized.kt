package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

/** The network's collections got new positions: [positionMap] maps each collection id to its position. */
class FlexSpaceCollectionsReorganized(val positionMap: Map<String, Int>) : Event
