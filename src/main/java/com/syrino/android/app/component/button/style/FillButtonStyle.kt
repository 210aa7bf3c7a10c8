package com.syrino.android.app.component.button.style

import com.syrino.android.app.models.colors.MNColor

/** A button filled with the network's accent color and white text. */
open class FillButtonStyle : BaseButtonStyle() {
    override val backgroundColor: MNColor? get() = MNColor.color_5
    override val textColor: MNColor get() = MNColor.white
}
