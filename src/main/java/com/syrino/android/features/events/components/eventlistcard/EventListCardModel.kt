package com.syrino.android.features.events.components.eventlistcard

import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An occurrence [instance] of an event in a list; [onMoreMenuClick] runs when its menu button is tapped. */
class EventListCardModel(val instance: EventInstanceData) : BaseComponentModel() {
    val event: Event get() = Event(instance.event.also { it.currentInstance = instance })

    var onMoreMenuClick: (() -> Unit)? = null

    fun signalMoreMenuClick() {
        onMoreMenuClick?.invoke()
    }
}
