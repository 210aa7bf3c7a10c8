package com.syrino.android.data.constants

/** Colour schemes of a screen's title bar. */
enum class TitleColorStyle {
    DEFAULT,
    DEFAULT_LIGHT,
    DEFAULT_TRANSPARENT,
}
