package com.syrino.android.app.component.button.style.text

import com.syrino.android.app.component.button.style.BaseButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** A text-only button in the warning (red) color, for destructive actions. */
open class WarningTextButtonStyle : BaseButtonStyle() {
    override val backgroundColor: MNColor? get() = null
    override val textColor: MNColor get() = WARNING
    override val isBold: Boolean get() = true

    private companion object {
        val WARNING = MNColor(0xFFD93D3D.toInt(), 0xFFFF6B6B.toInt())
    }
}
