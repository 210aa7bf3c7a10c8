package com.syrino.android.features.midetec.api

import com.syrino.android.app.events.Event
import com.syrino.android.features.midetec.FlexSpaceCollectionImpl

/** A flex space collection was created. */
class FlexSpaceCollectionCreatedEvent(val collection: FlexSpaceCollectionImpl) : Event
