package com.syrino.android.data.constants

/** Weights of the app font; the name is also the font file name under assets/fonts. */
enum class FontWeights(val weight: Int) {
    Light(300),
    Regular(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
    ExtraBold(800),
}
