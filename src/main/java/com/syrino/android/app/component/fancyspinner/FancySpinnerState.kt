package com.syrino.android.app.component.fancyspinner

/** The phases of a fancy spinner: spinning while work runs, then a check mark when it is done. */
enum class FancySpinnerState {
    SPINNING,
    CHECKED,
}
