package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import java.io.Serializable

/**
 * [index] 3: a tap on an event card of the member events list opens the event at the occurrence
 * the card shows. [T] is the type of the clicked value, which is not read.
 */
class EventClickAction<T>(private val event: Event, private val index: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(clicked: T) {
        ProfileActionRunnable(event, 1)()
    }
}
