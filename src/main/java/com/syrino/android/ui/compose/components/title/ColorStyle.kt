package com.syrino.android.ui.compose.components.title

/** Colours of a Compose title bar: [SEMANTIC] the theme's surface, [THEME] the space's header colour, [TRANSPARENT] none. */
enum class ColorStyle { SEMANTIC, THEME, TRANSPARENT }
