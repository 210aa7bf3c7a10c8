/*
 * Draws a pill-shaped badge from a few fields: each setter stores its value and, except setTitle,
 * calls render, which rebuilds the padding, the text size and color, the icon size and margin, and
 * the rounded background from the current state. setBadgeModel applies a whole BadgeModel at once.
 * It overwrites only the fields the model supplies and ends with one render. Colors are kept as
 * MNColor and resolved against the context on each render.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.load
import com.syrino.android.models.view.BadgeModel

/** A small pill with an optional icon or avatar on the left and a title. */
open class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Hidden until an avatar URL or an icon is set; render gives it a square size of
     * leftIconSizeDp.
     */
    private val leftIcon = ImageView(context).apply { visibility = GONE }
    private val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
    private var leftIconSizeDp = 16
    /**
     * Size step from 1 to 3 that scales the padding and text size in render.
     */
    private var sizeStep = 2
    private var fgColor: MNColor = MNColor.textPrimaryColor
    private var bgColor: MNColor = MNColor.semantic_placeholder
    /**
     * ARGB border color; null draws no border.
     */
    private var borderColor: Int? = null

    /** The fill of the pill; set it to recolor the badge. */
    var badgeColor: MNColor
        get() = bgColor
        set(value) {
            bgColor = value
            render()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(leftIcon)
        addView(title)
        render()
    }

    fun setTitle(text: String?) {
        title.text = text
        title.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setAvatarUrl(url: String?) {
        leftIcon.visibility = if (url.isNullOrBlank()) GONE else VISIBLE
        leftIcon.load(url)
        render()
    }

    fun setLeftIconSizeOverride(sizeDp: Int) {
        leftIconSizeDp = sizeDp
        render()
    }

    /** Outlines the badge with [color] (an ARGB value, or a color string as themes give it). */
    fun setRightBorderColor(color: Any?) {
        // Anything other than an Int, an MNColor or a string that fromString parses, including
        // null, clears the border.
        borderColor = when (color) {
            is Int -> color
            is MNColor -> color.get(context)
            is String -> MNColor.fromString(color)?.get(context)
            else -> null
        }
        render()
    }

    /** 1 (small) to 3 (large). */
    fun setSize(size: Int) {
        // Out-of-range steps are clamped, so 0 becomes 1 and 5 becomes 3.
        sizeStep = size.coerceIn(1, 3)
        render()
    }

    fun setFgColor(color: MNColor) {
        fgColor = color
        render()
    }

    fun setBgColor(color: MNColor) {
        bgColor = color
        render()
    }

    /** Shows [model] (text, icon or avatar, colors); null hides the badge. */
    fun setBadgeModel(model: BadgeModel?) {
        if (model == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        setTitle(model.text.get(context))
        // An avatar URL takes precedence over an icon resource; with neither, the icon is hidden.
        when {
            model.avatarUrl != null -> setAvatarUrl(model.avatarUrl)
            model.iconId != 0 -> {
                leftIcon.visibility = VISIBLE
                leftIcon.setImageResource(model.iconId)
            }
            else -> leftIcon.visibility = GONE
        }
        // Sizes and colors the model leaves unset keep their previous values.
        if (model.iconSize > 0) leftIconSizeDp = model.iconSize
        model.textColor?.let { fgColor = it }
        model.backgroundColor?.let { bgColor = it }
        model.iconTintColor?.let { leftIcon.setColorFilter(it.get(context)) }
        // Rendering after setTitle lets the icon margin follow whether the title is now shown.
        render()
    }

    private fun render() {
        val density = resources.displayMetrics.density
        // With sizeStep 2 and density 2, pad is (4 + 4) * 2 = 16 px, giving 16 px at the sides and
        // 8 px at top and bottom; the text is 14 sp.
        val pad = ((4 + 2 * sizeStep) * density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f + 2 * sizeStep)
        title.setTextColor(fgColor.get(context))
        val iconPx = (leftIconSizeDp * density).toInt()
        leftIcon.layoutParams = LayoutParams(iconPx, iconPx).apply { marginEnd = if (title.visibility == VISIBLE) pad / 2 else 0 }
        background = GradientDrawable().apply {
            // A radius far larger than the badge's height rounds both ends fully.
            cornerRadius = 100 * density
            setColor(bgColor.get(context))
            // The border is one dp wide rounded down, but never under 1 px: density 2.75 gives 2
            // px.
            borderColor?.let { setStroke(density.toInt().coerceAtLeast(1), it) }
        }
    }
}
