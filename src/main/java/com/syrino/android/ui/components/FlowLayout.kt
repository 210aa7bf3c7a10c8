/*
 * Arranges children in rows, the way text wraps. onMeasure walks the visible children to find the
 * widest row and the total height and stops once maxLines is passed. onLayout repeats the same
 * walk with the measured sizes, so it relies on a measure pass having run first.
 */
package com.syrino.android.ui.components

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Lays its children out left to right, wrapping to new lines, up to [maxLines] lines. */
internal class FlowLayout(context: Context) : ViewGroup(context) {
    var horizontalSpacing: Int = 0
    var verticalSpacing: Int = 0
    /**
     * Rows past this count are not measured and are laid out with zero size.
     */
    var maxLines: Int = Int.MAX_VALUE

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Usable row width inside the padding; an UNSPECIFIED width spec counts as unbounded, so
        // all children fit on one row.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec).let { if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else it } - paddingLeft - paddingRight
        var x = 0
        var lineHeight = 0
        var height = 0
        var lines = 1
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Each child may be at most one row wide and as tall as it needs.
            measureChild(child, MeasureSpec.makeMeasureSpec(maxWidth.coerceAtLeast(0), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // A child wraps only when the row already holds something, so a child wider than the
            // row sits alone on it. E.g. with a row width of 100 and spacing 8, a 60-wide child
            // ends at x 68; a 50-wide child would reach 118, so it starts a new row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                lines++
                height += lineHeight + verticalSpacing
                x = 0
                lineHeight = 0
            }
            if (lines > maxLines) break
            x += child.measuredWidth + horizontalSpacing
            // x includes the spacing after the last child, so that spacing is taken off again.
            widest = maxOf(widest, x - horizontalSpacing)
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        height += lineHeight
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        var lines = 1
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                lines++
                y += lineHeight + verticalSpacing
                x = 0
                lineHeight = 0
            }
            if (lines > maxLines) {
                // Children beyond maxLines get an empty frame; the loop goes on so that each later
                // child is hidden too.
                child.layout(0, 0, 0, 0)
                continue
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + horizontalSpacing
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }
}
