package com.syrino.android.data.constants

/** How an image fills its box: [FIT] shows all of it, [CROP] fills the box and cuts the overflow. */
enum class ImageScale(val value: String) {
    FIT("fit"),
    CROP("crop"),
}
