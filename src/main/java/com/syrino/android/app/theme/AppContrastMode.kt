package com.syrino.android.app.theme

/** Whether a screen follows the app's dark/light setting or forces one of them. */
enum class AppContrastMode {
    SYSTEM,
    LIGHT,
    DARK,
}
