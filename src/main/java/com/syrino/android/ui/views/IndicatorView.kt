/*
 * Draws a rounded badge that holds either a number or a plain dot. Each setter stores a field and
 * calls render, which recomputes the text, text size, colors, minimum size, padding and background
 * from all fields together. A number shows only when style is not 0, no bullet is set and count is
 * positive; otherwise the view is a small empty circle.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.app.models.colors.MNColor

/**
 * A small round counter or dot (unread items, activity). [style] 0 draws a plain dot, 1 a count;
 * [size] goes from 0 (small) to 3 (large).
 */
open class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var count = 0
    private var bullet = false
    private var innerColorStyle = 0
    private var outerColorStyle = 0

    /**
     * This setter and the one for size use JVM names so they stay apart from setStyle and setSize.
     */
    var style: Int = 1
        @JvmName("updateStyle") set(value) {
            field = value
            render()
        }

    var size: Int = 1
        @JvmName("updateSize") set(value) {
            field = value
            render()
        }

    init {
        gravity = Gravity.CENTER
        setTypeface(typeface, Typeface.BOLD)
        render()
    }

    fun setStyle(style: Int) {
        this.style = style
    }

    fun setSize(size: Int) {
        this.size = size
    }

    fun setCount(count: Int) {
        this.count = count
        // A new count clears the flag that setBullet sets.
        bullet = false
        render()
    }

    /** Shows a dot without a number. */
    fun setBullet() {
        bullet = true
        render()
    }

    fun setInnerColorStyle(style: Int) {
        innerColorStyle = style
        render()
    }

    fun setOuterColorStyle(style: Int) {
        outerColorStyle = style
        render()
    }

    fun setThemeContext(themeContext: Any?) {
        render()
    }

    /** Shows or hides (GONE) this view in [set]. */
    fun toggleShowGone(show: Boolean, set: ConstraintSet) {
        set.setVisibility(id, if (show) VISIBLE else GONE)
    }

    private fun render() {
        val density = resources.displayMetrics.density
        val showNumber = style != 0 && !bullet && count > 0
        // Counts above 99 read 99+.
        text = if (showNumber) (if (count > 99) "99+" else count.toString()) else ""
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f + size)
        // Inner color style 8 gives a white fill with RED text; any other value gives a RED fill
        // with white text.
        val fill = if (innerColorStyle == 8) MNColor.white.get(context) else RED
        setTextColor(if (innerColorStyle == 8) RED else Color.WHITE)
        // With size 1, a number is at least 16 dp across and a dot 10 dp; the corner radius equals
        // the diameter, so the shape stays round or pill-shaped.
        val diameter = ((if (showNumber) 14 else 8) + 2 * size) * density
        minWidth = diameter.toInt()
        minHeight = diameter.toInt()
        val pad = (3 * density).toInt()
        setPadding(if (showNumber) pad else 0, 0, if (showNumber) pad else 0, 0)
        background = GradientDrawable().apply {
            cornerRadius = diameter
            setColor(fill)
            // Any outer style other than 0 adds a white ring 1.5 dp wide, rounded down to whole
            // pixels.
            if (outerColorStyle != 0) setStroke((1.5f * density).toInt(), MNColor.white.get(context))
        }
    }

    private companion object {
        const val RED = 0xFFE5484D.toInt()
    }
}
