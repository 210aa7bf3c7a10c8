/*
 * Holds a light and a dark ARGB value and picks one on each call from the night bit of a context's
 * configuration. With no context it uses the application context instead. Palette entries pass one
 * value, so both modes return it. Semantic entries pass two values. Equality and hashing use both
 * values, so two instances built from the same pair compare equal.
 */
package com.syrino.android.app.models.colors

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.syrino.android.contexts.MBApplication
import java.io.Serializable

/**
 * A color of the legacy (View) design system, resolved against a [Context]: palette colors are
 * the same in both modes, semantic colors have a light and a dark value.
 */
class MNColor(@ColorInt private val light: Int, @ColorInt private val dark: Int = light) : Serializable {

    @ColorInt
    fun get(context: Context?): Int {
        // A detached fragment reaches this overload with a null context, so the application
        // context's configuration then decides the mode.
        val ctx = context ?: MBApplication.context
        // Infix `and` binds tighter than `==`, so the masked bits are compared. Only
        // UI_MODE_NIGHT_YES picks dark; NIGHT_NO and NIGHT_UNDEFINED both give the light value.
        val night = ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return if (night) dark else light
    }

    @ColorInt
    fun get(fragment: Fragment?): Int = get(fragment?.context)

    override fun equals(other: Any?): Boolean = other is MNColor && light == other.light && dark == other.dark

    /**
     * Equal pairs give equal hashes. For example, light 1 and dark 2 give 1 * 31 + 2 = 33. Int
     * overflow wraps around without changing that.
     */
    override fun hashCode(): Int = light * 31 + dark

    companion object {
        @JvmField val white = MNColor(0xFFFFFFFF.toInt())
        @JvmField val black_alpha0 = MNColor(0x00000000)
        @JvmField val white_alpha15 = MNColor(0x26FFFFFF)
        @JvmField val color_5 = MNColor(0xFF5F5CFF.toInt())
        @JvmField val grey_1 = MNColor(0xFF1E1E24.toInt())
        @JvmField val grey_3 = MNColor(0xFF5C5C6A.toInt())
        @JvmField val grey_4 = MNColor(0xFF83838F.toInt())
        @JvmField val grey_7 = MNColor(0xFFE9E9EE.toInt())
        @JvmField val grey_8 = MNColor(0xFFF6F6F8.toInt())

        /**
         * Entries from here on pass a dark value. The exception is textOnImageColor, which passes
         * one value and stays the same in both modes, while iconMutedColor repeats the same value.
         */
        @JvmField val semantic_placeholder = MNColor(0xFFE9E9EE.toInt(), 0xFF3A3A44.toInt())
        @JvmField val textPrimaryColor = MNColor(0xFF1E1E24.toInt(), 0xFFF6F6F8.toInt())
        @JvmField val textSecondaryColor = MNColor(0xFF5C5C6A.toInt(), 0xFFA9A9B3.toInt())
        @JvmField val textInvertedColor = MNColor(0xFFFFFFFF.toInt(), 0xFF1E1E24.toInt())
        @JvmField val textOnImageColor = MNColor(0xFFFFFFFF.toInt())
        @JvmField val iconSuccessColor = MNColor(0xFF2E9E5B.toInt(), 0xFF4CC27D.toInt())
        @JvmField val iconMutedColor = MNColor(0xFF83838F.toInt(), 0xFF83838F.toInt())
        @JvmField val borderColor = MNColor(0xFFD2D2D9.toInt(), 0xFF3A3A44.toInt())

        /** The color written as "#RRGGBB" or "#AARRGGBB"; null when [value] is not a color. */
        @JvmStatic
        fun fromString(value: String?): MNColor? =
            value?.let { runCatching { MNColor(Color.parseColor(it.trim())) }.getOrNull() }
    }
}
