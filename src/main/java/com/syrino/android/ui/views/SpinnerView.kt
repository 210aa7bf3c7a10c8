/*
 * Wraps one indeterminate ProgressBar, centred in a FrameLayout. setColor tints it and setSize
 * makes it a square, and both return the view so the calls can be chained.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A loading spinner of a given [Color] and size (dp). */
open class SpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** LIGHT draws on dark backgrounds, DARK on light ones. */
    enum class Color(val argb: Int) {
        LIGHT(0xFFFFFFFF.toInt()),
        DARK(0xFF5C5C6A.toInt()),
    }

    private val progress = ProgressBar(context).apply { isIndeterminate = true }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setColor(color: Color): SpinnerView {
        // Only the indeterminate drawable gets the tint, and it is the only drawable this spinner
        // shows.
        progress.indeterminateTintList = ColorStateList.valueOf(color.argb)
        return this
    }

    fun setSize(sizeDp: Int): SpinnerView {
        // Converts dp to pixels and truncates the result, so 24 dp at density 2.75 gives 66 px.
        val px = (sizeDp * resources.displayMetrics.density).toInt()
        progress.layoutParams = LayoutParams(px, px, Gravity.CENTER)
        return this
    }
}
