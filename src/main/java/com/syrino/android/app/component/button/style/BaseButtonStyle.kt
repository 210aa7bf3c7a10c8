package com.syrino.android.app.component.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.R

/**
 * How a [com.syrino.android.app.component.button.ButtonComponent] is drawn. [buttonSize] is
 * 1 (small), 2 (medium) or 3 (large).
 */
abstract class BaseButtonStyle {
    open val buttonSize: Int get() = 2
    open val iconTextPadding: MNDimen get() = MNDimen.fromDimensionRes(R.dimen.spacing_xsmall)
    open val isBold: Boolean get() = false
    /** The fill, or null for a button without a background. */
    abstract val backgroundColor: MNColor?
    abstract val textColor: MNColor
    open val borderColor: MNColor? get() = null
    open val disabledBackgroundColor: MNColor? get() = backgroundColor?.let { MNColor.semantic_placeholder }
    open val disabledTextColor: MNColor get() = MNColor.grey_4
}
