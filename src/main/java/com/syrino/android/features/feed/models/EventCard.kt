package com.syrino.android.features.feed.models

import app.actions2.ContextualAction
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event

/** A feed entry showing an event post. */
class EventCard(feedData: FeedData) : PostCard(feedData) {

    val event: Event get() = Event(feedData.post as? EventData ?: EventData())

    /** True when the event has occurrences beyond the one shown. */
    val isRecurring: Boolean get() = event.currentInstance.index.isNotEmpty()

    /** The index of the occurrence shown. */
    val instanceIndex: String get() = event.currentInstance.index

    override val postTypeFriendly: String get() = "event"

    fun removeCard() = ContextualAction(this, 3).run()
}
