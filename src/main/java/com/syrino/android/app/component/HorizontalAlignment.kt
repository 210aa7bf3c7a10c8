package com.syrino.android.app.component

import android.view.Gravity

/** Where a component sits across its parent's width; [gravity] is the matching Android gravity. */
enum class HorizontalAlignment(val gravity: Int) {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    END(Gravity.END),
}
