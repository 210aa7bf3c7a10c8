/*
 * Replaces the smooth scroll with a LinearSmoothScroller that puts the target item at the start
 * edge on either axis. It also divides the time spent per pixel by speedFactor.
 */
package com.syrino.android.ui.views.recycler

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager whose [smoothScrollToPosition] scrolls at [speedFactor] times the
 * default speed and snaps the target to the start.
 */
open class SmoothScrollLinearLayoutManager(context: Context, orientation: Int, private val speedFactor: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
            override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
            // The time per pixel is divided, so a factor of 4 scrolls four times faster. Values
            // below 1 are treated as 1.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                super.calculateSpeedPerPixel(displayMetrics) / speedFactor.coerceAtLeast(1)
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
