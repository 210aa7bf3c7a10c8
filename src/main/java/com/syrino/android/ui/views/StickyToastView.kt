/*
 * Builds a horizontal row of spinner, title and right icon in that order, with the spinner and the
 * icon hidden until requested. setStyle repaints the pill background and tints the title and icon
 * together. init applies style 0, so a new view is already styled.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.syrino.android.app.models.colors.MNColor

/**
 * The pill floating over a list (e.g. "New messages"): a title, an optional icon on its right and
 * a spinner while more loads. [setStyle] 0 draws it light, any other value in the accent color.
 */
open class StickyToastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val rightIcon = ImageView(context).apply { visibility = GONE }
    private val spinner = ProgressBar(context).apply { isIndeterminate = true; visibility = GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val density = resources.displayMetrics.density
        // Uses 12 dp of side padding, and half that above and below and for the gaps beside the
        // icons. At density 2 that is 24 px and 12 px.
        val pad = (12 * density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        val iconPx = (16 * density).toInt()
        addView(spinner, LayoutParams(iconPx, iconPx).apply { marginEnd = pad / 2 })
        addView(title)
        addView(rightIcon, LayoutParams(iconPx, iconPx).apply { marginStart = pad / 2 })
        setStyle(0)
    }

    fun setStyle(style: Int) {
        val fill = if (style == 0) MNColor.white.get(context) else MNColor.color_5.get(context)
        val fg = if (style == 0) MNColor.textPrimaryColor.get(context) else Color.WHITE
        background = GradientDrawable().apply {
            // A radius much larger than half the height gives the pill fully rounded ends.
            cornerRadius = 100 * resources.displayMetrics.density
            setColor(fill)
        }
        title.setTextColor(fg)
        // The icon takes the text's tint, and a drawable set later keeps that tint.
        rightIcon.setColorFilter(fg)
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    fun setRightIcon(@DrawableRes res: Int) {
        rightIcon.setImageResource(res)
        rightIcon.visibility = VISIBLE
    }

    fun clearRightIcon() {
        // Drops the drawable as well as hiding the view, so a later setRightIcon must supply a new
        // one.
        rightIcon.setImageDrawable(null)
        rightIcon.visibility = GONE
    }

    fun toggleSpinner(show: Boolean) {
        spinner.visibility = if (show) VISIBLE else GONE
    }
}
