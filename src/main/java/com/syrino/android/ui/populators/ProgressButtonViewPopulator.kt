/*
 * Adds an ImageView and an indeterminate ProgressBar to the given view when an instance is
 * constructed, so each new instance adds two more children. The view must be a ViewGroup. Setters
 * return this for chaining. Showing progress hides the image. The check-circle methods draw a
 * green ring: setCheckedCircleAnimation shows it empty at 60% scale, startImageAnimation scales it
 * to full size, and setCompletedCheckedCircle shows it filled at full size.
 */
package com.syrino.android.ui.populators

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * Fills a progress button (the round image of a prompt card with a spinner over it) inside
 * [view], a ViewGroup: the image and the spinner are added to it, centred.
 */
class ProgressButtonViewPopulator(val view: View) {

    /**
     * The cast fails with ClassCastException if view is not a ViewGroup.
     */
    private val group = view as ViewGroup
    private val image: ImageView = ImageView(view.context).also {
        // The image is added first, so the spinner, added next, draws over it.
        group.addView(it, params(WRAP))
    }
    private val progressBar: ProgressBar = ProgressBar(view.context).apply { isIndeterminate = true }.also {
        group.addView(it, params(WRAP))
    }

    fun setImageSize(@DimenRes size: Int): ProgressButtonViewPopulator {
        // The dimension resource becomes pixels used for both width and height, which keeps the
        // image square.
        val px = view.resources.getDimensionPixelSize(size)
        image.layoutParams = params(px)
        return this
    }

    fun showProgressBar(show: Boolean): ProgressButtonViewPopulator {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the image's space, so the button does not shrink while
        // loading.
        image.visibility = if (show) View.INVISIBLE else View.VISIBLE
        return this
    }

    fun setProgressBarSize(@DimenRes size: Int): ProgressButtonViewPopulator {
        val px = view.resources.getDimensionPixelSize(size)
        progressBar.layoutParams = params(px)
        return this
    }

    fun setProgressBarColorId(@ColorRes color: Int): ProgressButtonViewPopulator {
        progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, color))
        return this
    }

    /** Shows the empty circle that [startImageAnimation] fills into a check mark. */
    fun setCheckedCircleAnimation(): ProgressButtonViewPopulator {
        showProgressBar(false)
        image.setImageDrawable(circle(filled = false))
        // Starting scale; startImageAnimation grows it to 1 over ANIMATION_MS (400 ms).
        image.scaleX = 0.6f
        image.scaleY = 0.6f
        return this
    }

    /** Grows the circle to full size, then runs [onEnd]. */
    fun startImageAnimation(onEnd: () -> Unit) {
        // onEnd runs through withEndAction, which runs only when the animation ends normally, not
        // when it is cancelled.
        image.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_MS).withEndAction { onEnd() }.start()
    }

    /** Shows the completed (filled) circle. */
    fun setCompletedCheckedCircle(): ProgressButtonViewPopulator {
        showProgressBar(false)
        // Resets the scale in case the grow animation never ran or was cut short.
        image.scaleX = 1f
        image.scaleY = 1f
        image.setImageDrawable(circle(filled = true))
        return this
    }

    /**
     * Only a FrameLayout parent gets centred gravity; other parents get plain params, which do not
     * centre.
     */
    private fun params(size: Int): ViewGroup.LayoutParams =
        if (group is FrameLayout) FrameLayout.LayoutParams(size, size, Gravity.CENTER) else ViewGroup.LayoutParams(size, size)

    private fun circle(filled: Boolean) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        val density = view.resources.displayMetrics.density
        // A 24 dp circle, for example 72 px at density 3, with a 2 dp (6 px) green ring.
        setSize((24 * density).toInt(), (24 * density).toInt())
        if (filled) setColor(CHECK_GREEN) else setColor(Color.TRANSPARENT)
        setStroke((2 * density).toInt(), CHECK_GREEN)
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        const val ANIMATION_MS = 400L
        const val CHECK_GREEN = 0xFF2E9E5B.toInt()
    }
}
