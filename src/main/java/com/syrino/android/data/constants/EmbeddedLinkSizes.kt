package com.syrino.android.data.constants

/** Sizes of an embedded link card. SMALL shows only avatar and title. */
enum class EmbeddedLinkSizes {
    SMALL,
    MEDIUM,
    LARGE,
}
