package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.data.constants.FontWeights

/** A text style of the design system; [style] is the Compose style it draws with. */
@Immutable
data class MNTextStyle(val style: TextStyle) {

    /** This style with its font weight set to [weight]. */
    fun copyWithWeight(weight: FontWeights): MNTextStyle = MNTextStyle(style.copy(fontWeight = weight.toFontWeight()))

    private fun FontWeights.toFontWeight(): FontWeight = when (name.lowercase().replace("_", "").replace("-", "")) {
        "thin" -> FontWeight.Thin
        "extralight" -> FontWeight.ExtraLight
        "light" -> FontWeight.Light
        "medium" -> FontWeight.Medium
        "semibold" -> FontWeight.SemiBold
        "bold" -> FontWeight.Bold
        "extrabold" -> FontWeight.ExtraBold
        "black" -> FontWeight.Black
        else -> FontWeight.Normal
    }
}
