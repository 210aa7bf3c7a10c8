/*
 * Holds one image and one text view and rebuilds their order and spacing whenever the icon size,
 * margin or text position changes: layout removes both children and adds them again with fresh
 * params. Content already set on the icon or text stays, since the same two views are reused.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString

/** An icon and a text side by side; [setTextPosition] 0 puts the text after the icon, 1 before. */
open class IconWithTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val text = CustomTextView(context)
    private var iconSizeDp = 24
    /**
     * Gap in pixels placed after whichever child comes first.
     */
    private var marginPx = 0
    /**
     * 1 puts the text first; any other value puts the icon first.
     */
    private var textPosition = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layout()
    }

    fun setIconSize(sizeDp: Int) {
        iconSizeDp = sizeDp
        layout()
    }

    fun setIcon(@DrawableRes res: Int) {
        icon.setImageResource(res)
    }

    fun setIconColor(color: MNColor?) {
        // Null removes any tint.
        if (color == null) icon.clearColorFilter() else icon.setColorFilter(color.get(context))
    }

    fun setText(value: MNString) {
        text.text = value.get(context)
    }

    fun setTextIconMarginRes(@DimenRes res: Int) {
        // The dimension is resolved to whole pixels once, and layout applies it.
        marginPx = resources.getDimensionPixelSize(res)
        layout()
    }

    fun setTextPosition(position: Int) {
        textPosition = position
        layout()
    }

    fun setTextStyle(@StyleRes style: Int) {
        TextViewCompat.setTextAppearance(text, style)
    }

    fun setOverrideTextColor(color: MNColor) {
        text.setTextColor(color)
    }

    private fun layout() {
        removeAllViews()
        // A 24 dp icon at density 3 becomes a 72 px square, while the text wraps its content.
        val px = (iconSizeDp * resources.displayMetrics.density).toInt()
        val iconParams = LayoutParams(px, px)
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (textPosition == 1) {
            textParams.marginEnd = marginPx
            addView(text, textParams)
            addView(icon, iconParams)
        } else {
            iconParams.marginEnd = marginPx
            addView(icon, iconParams)
            addView(text, textParams)
        }
    }
}
