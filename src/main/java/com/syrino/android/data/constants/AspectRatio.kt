package com.syrino.android.data.constants

/** Width-to-height ratio of the box an image is drawn into. */
enum class AspectRatio(val ratio: Float) {
    SQUARE(1f),
}
