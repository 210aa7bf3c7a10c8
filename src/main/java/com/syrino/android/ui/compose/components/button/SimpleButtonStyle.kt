package com.syrino.android.ui.compose.components.button

/** [PRIMARY] filled in the theme colour, [SECONDARY] outlined, [TERTIARY] text only. */
enum class SimpleButtonStyle { PRIMARY, SECONDARY, TERTIARY }
