package com.syrino.android.ui.utils

import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction

/** Small view animations: fades, expanding a collapsed view, and the pressed ("sunk") look. */
object AnimationHelper {

    private const val DURATION_MS = 250L

    /** Makes [view] transparent so a following [fadeIn] starts from nothing. */
    @JvmStatic
    fun fadeInSetup(view: View) {
        view.animate().cancel()
        view.alpha = 0f
    }

    @JvmStatic
    fun fadeIn(view: View) {
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION_MS).start()
    }

    /** Fades [view] out, then removes it (GONE). */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }.start()
    }

    /** Grows [view] from no height to its natural height, then runs [onEnd]. */
    @JvmStatic
    fun expandView(view: View, onEnd: MNAction?) {
        val parentWidth = (view.parent as? View)?.width ?: 0
        val widthSpec = if (parentWidth > 0) View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val target = view.measuredHeight
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        view.requestLayout()
        view.animate().setDuration(DURATION_MS).setUpdateListener { animator ->
            view.layoutParams.height = (target * animator.animatedFraction).toInt()
            view.requestLayout()
        }.withEndAction {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.requestLayout()
            onEnd?.run()
        }.start()
    }

    /** Draws [view] pressed into the page (slightly shrunk) when [sunk], at rest otherwise. */
    @JvmStatic
    fun applySunkEdge(view: View, sunk: Boolean) {
        val scale = if (sunk) 0.97f else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS / 2).start()
    }
}
