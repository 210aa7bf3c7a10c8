/*
 * Turns a text style's name into a text size, weight, capitalisation and colour on a TextView by
 * matching substrings of the name in a fixed order. A missing style reads as an empty name and
 * falls to the defaults: 15sp, normal weight, no caps and the primary text colour.
 */
package com.syrino.android.ui.components

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TextStyle

/**
 * Applies a [TextStyle] to a text view. A style's name carries its size step (1 largest to 6),
 * or a named role (title, header, body, subtext, footnote), its colour and its weight.
 */
internal object TextStyles {

    fun apply(view: TextView, style: TextStyle?, colorOverride: MNColor? = null) {
        val name = style?.toString().orEmpty()
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeOf(name))
        val bold = name.contains("BOLD") || name.contains("TITLE") || name.contains("HEADER")
        // Rebuilds from the current typeface at normal weight first, so bold left by an earlier
        // apply doesn't carry over.
        view.setTypeface(view.typeface?.let { Typeface.create(it, Typeface.NORMAL) }, if (bold) Typeface.BOLD else Typeface.NORMAL)
        view.isAllCaps = name.endsWith("_CAPS")
        view.setTextColor((colorOverride ?: colorOf(name)).get(view.context))
    }

    /**
     * Numbered prefixes are checked before the role names. For example, a name starting
     * TEXT_STYLE_3_ gets 17sp even if it also contains HEADER.
     */
    fun sizeOf(name: String): Float = when {
        name.startsWith("TEXT_STYLE_1_") -> 28f
        name.startsWith("TEXT_STYLE_2_") -> 22f
        name.startsWith("TEXT_STYLE_3_") -> 17f
        name.startsWith("TEXT_STYLE_4_") -> 15f
        name.startsWith("TEXT_STYLE_5_") -> 13f
        name.startsWith("TEXT_STYLE_6_") -> 11f
        name.contains("TITLE_LARGE") -> 22f
        name.contains("TITLE_MEDIUM") -> 17f
        name.contains("HEADER") -> 20f
        name.startsWith("SUBTEXT") -> 13f
        name.startsWith("FOOTNOTE") -> 12f
        else -> 15f
    }

    fun colorOf(name: String): MNColor = when {
        // WHITE_ALPHA_50 must be tested before the plain WHITE test, since it contains WHITE too.
        name.contains("WHITE_ALPHA_50") -> MNColor.textSecondaryColor
        name.contains("WHITE") || name.contains("GREY_1") -> MNColor.textPrimaryColor
        name.contains("GREY_3") -> MNColor.grey_3
        name.contains("GREY_4") -> MNColor.grey_4
        name.contains("SPACE") || name.contains("NETWORK") -> MNColor.color_5
        name.contains("FOOTNOTE") || name.startsWith("SUBTEXT") -> MNColor.textSecondaryColor
        else -> MNColor.textPrimaryColor
    }
}
