/*
 * Builds a full-width list row in code: a FrameLayout with an indeterminate ProgressBar centred in
 * it. Sizes and padding are given in dp and converted to pixels using the screen density. The two
 * setters restyle the spinner after construction and return the holder, so they can be chained.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.views.SpinnerView

/** The row shown at the end of a list while its next page loads: a centred spinner. */
class LoadingViewHolder(context: Context) : RecyclerView.ViewHolder(FrameLayout(context)) {

    private val spinner = ProgressBar(context).apply { isIndeterminate = true }

    init {
        val density = context.resources.displayMetrics.density
        (itemView as FrameLayout).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * density).toInt()
            setPadding(0, padding, 0, padding)
            // 32dp square by default; at density 2.0 that is 64 by 64 pixels, truncated by toInt.
            addView(spinner, FrameLayout.LayoutParams((32 * density).toInt(), (32 * density).toInt(), Gravity.CENTER))
        }
    }

    fun setSpinnerColor(color: SpinnerView.Color): LoadingViewHolder {
        // DARK uses the primary text colour; every other value uses white.
        val tint = if (color == SpinnerView.Color.DARK) MNColor.textPrimaryColor else MNColor.white
        spinner.indeterminateTintList = ColorStateList.valueOf(tint.get(itemView.context))
        return this
    }

    fun setSpinnerSize(sizeDp: Int): LoadingViewHolder {
        val size = (sizeDp * itemView.resources.displayMetrics.density).toInt()
        // The layout params are replaced, so the centre gravity is set again along with the new
        // size.
        spinner.layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
        return this
    }
}
