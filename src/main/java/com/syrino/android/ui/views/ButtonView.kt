package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A text button that can show a spinner in place of its text while something loads. */
open class ButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val label = TextView(context).apply { gravity = Gravity.CENTER }
    private val spinner = ProgressBar(context).apply { isIndeterminate = true; visibility = GONE }

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val size = (24 * resources.displayMetrics.density).toInt()
        addView(spinner, LayoutParams(size, size, Gravity.CENTER))
    }

    /** While [loading] the text is hidden, a spinner shows and taps are ignored. */
    fun setLoading(loading: Boolean) {
        label.visibility = if (loading) INVISIBLE else VISIBLE
        spinner.visibility = if (loading) VISIBLE else GONE
        isEnabled = !loading
    }
}
