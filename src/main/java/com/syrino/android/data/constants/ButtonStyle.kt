package com.syrino.android.data.constants

/** Visual styles of the legacy button components. */
enum class ButtonStyle {
    NAVIGATION,
    NAVIGATION_BOLD,
    DISABLED,
    FILL_NETWORK_NO_MARGINS,
    FILL_WHITE_NETWORK,
    LIVE_BUTTON,
    TEXT_SPACE,
    PROFILE_FOLLOW_BUTTON,
}
