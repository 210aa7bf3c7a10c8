package com.syrino.android.app.component.fancyspinner

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A spinner that turns into a check mark. [transition] moves it to the next state and tells
 * [onStateChanged], which e.g. moves on once the state is [FancySpinnerState.CHECKED].
 */
open class FancySpinnerModel : BaseComponentModel() {

    var state: FancySpinnerState = FancySpinnerState.SPINNING
        private set

    var onStateChanged: MNConsumer<in FancySpinnerModel>? = null

    fun transition() {
        val next = FancySpinnerState.values().getOrNull(state.ordinal + 1) ?: return
        state = next
        markDirty()
        onStateChanged?.accept(this)
    }
}
