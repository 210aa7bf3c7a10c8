/*
 * Scrolls a single row container and, on each scroll, finds the row child under the horizontal
 * center of the visible area. The listener is called only when that child differs from the last
 * one reported.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView

/** A horizontally scrolling row of space items that reports which one is in view. */
open class SpaceHorizontalListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    fun interface OnCurrentViewChangeListener {
        fun onViewChange(v: View)
    }

    var onCurrentViewChangeListener: OnCurrentViewChangeListener? = null

    private var current: View? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val row = getChildAt(0) as? android.view.ViewGroup ?: return
        // The center is in content coordinates, so a 1000 px view scrolled to 300 has its center
        // at 800; if no child spans it, nothing changes.
        val center = l + width / 2
        val inView = (0 until row.childCount).map { row.getChildAt(it) }.firstOrNull { center in it.left..it.right } ?: return
        if (inView !== current) {
            current = inView
            onCurrentViewChangeListener?.onViewChange(inView)
        }
    }
}
