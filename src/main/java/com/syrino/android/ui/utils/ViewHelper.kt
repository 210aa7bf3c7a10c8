package com.syrino.android.ui.utils

import android.view.View

/** Shows and hides groups of views. */
object ViewHelper {

    @JvmStatic
    fun showViews(vararg views: View?) {
        views.forEach { it?.visibility = View.VISIBLE }
    }

    /** Hides the views without keeping their space (GONE). */
    @JvmStatic
    fun removeViews(vararg views: View?) {
        views.forEach { it?.visibility = View.GONE }
    }

    /** Shows the views when [show] is true, removes them otherwise. */
    @JvmStatic
    fun toggleViews(show: Boolean, vararg views: View?) {
        if (show) showViews(*views) else removeViews(*views)
    }
}
