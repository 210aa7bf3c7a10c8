/*
 * Holds the event a mini event card shows and an optional tap callback. Both have private setters
 * and fluent set methods that return the model for chaining.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The [event] a [MiniEventCardComponent] shows, and what a tap on it does. */
class MiniEventCardModel(event: Event) : BaseComponentModel() {

    var event: Event = event
        private set

    var onClickHandler: MNConsumer<MiniEventCardModel>? = null
        private set

    fun setOnClickHandler(handler: MNConsumer<MiniEventCardModel>?): MiniEventCardModel = apply { onClickHandler = handler }

    /**
     * Only an event change marks the model dirty so the card repopulates. The handler needs no
     * repopulation, since the component's onClick reads it on each tap.
     */
    fun setEvent(event: Event): MiniEventCardModel = apply {
        this.event = event
        markDirty()
    }
}
