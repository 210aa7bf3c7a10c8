/*
 * Lays out two equal 40 dp circular images in a frame. The right one is offset by two thirds of a
 * diameter and is added last, so it draws over the left.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.extensions.load

/** Two round avatars, the right one overlapping the left (e.g. a network and one of its spaces). */
open class DualStackedAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val left = avatar()
    private val right = avatar()

    init {
        val px = (40 * resources.displayMetrics.density).toInt()
        addView(left, LayoutParams(px, px))
        // At density 3, px is 120 and the offset is 80, so the circles overlap by 40 px; the
        // offset stays the same even when the left avatar is GONE.
        addView(right, LayoutParams(px, px).apply { marginStart = px * 2 / 3 })
    }

    /** A blank [url] hides the left avatar. */
    fun setLeftImageUrl(url: String?) {
        left.visibility = if (url.isNullOrBlank()) GONE else VISIBLE
        left.load(url)
    }

    fun setRightImageUrl(url: String?) {
        right.load(url)
    }

    private fun avatar() = ImageView(context).apply {
        clipToOutline = true
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.LTGRAY)
            // A 2 dp white ring separates the overlapping circles.
            setStroke((2 * resources.displayMetrics.density).toInt(), Color.WHITE)
        }
    }
}
