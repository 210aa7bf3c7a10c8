package com.syrino.android.features.profile.components.button.style

import com.syrino.android.app.component.button.style.BaseButtonStyle
import com.syrino.android.app.models.colors.MNColor

/** The outlined "show similarities" button of a member profile, in the network's accent color. */
class ShowSimilaritiesButtonStyle : BaseButtonStyle() {
    override val buttonSize: Int get() = 1
    override val isBold: Boolean get() = true
    override val backgroundColor: MNColor? get() = null
    override val textColor: MNColor get() = MNColor.color_5
    override val borderColor: MNColor? get() = MNColor.color_5
}
