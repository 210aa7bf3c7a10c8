package com.syrino.android.app.component.button.toggle

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel

/** A button that stays on or off; [signalToggle] flips it and tells [onToggled]. */
open class ToggleableButtonModel : ButtonModel() {

    var isToggled: Boolean = false
        private set

    var onToggled: MNConsumer<in ToggleableButtonModel>? = null

    fun signalToggle() {
        isToggled = !isToggled
        markDirty()
        onToggled?.accept(this)
    }
}
