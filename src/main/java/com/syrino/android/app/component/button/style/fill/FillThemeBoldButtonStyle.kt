package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.FillButtonStyle

/** A large filled button in the theme color with bold text. */
open class FillThemeBoldButtonStyle : FillButtonStyle() {
    override val buttonSize: Int get() = 3
    override val isBold: Boolean get() = true
}
