package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event

/** The spaces of collection [collectionId] moved; [positionMap] maps each space id to its position. */
class FlexSpaceCollectionReorganizedEvent(val collectionId: Long, val positionMap: Map<Long, Int>) : Event
