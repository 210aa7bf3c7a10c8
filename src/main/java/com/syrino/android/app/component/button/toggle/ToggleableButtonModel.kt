package com.syrino.android.app.component.button.toggle

import com.syrino.android.app.component.button.ButtonModel

/** A button that stays on or off; [signalToggle] flips it. */
open class ToggleableButtonModel : ButtonModel() {

    var isToggled: Boolean = false
        private set

    fun signalToggle() {
        isToggled = !isToggled
        markDirty()
    }
}
