/*
 * Holds the settings of a small live video tile: a fixed height that updateLayout turns into a
 * width by the aspect ratio, a low-definition flag, a fallback avatar URL, a livespace id, and a
 * stroke border laid over the content as the foreground. setFixedHeight only stores the height, so
 * updateLayout must run afterwards for the view to be resized.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.syrino.android.app.models.colors.MNColor

/** A live space's stream shown small in a header, bordered, over a fallback avatar. */
class LiveVideoAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LiveVideoView(context, attrs) {
    var aspectRatio: Float = 16f / 9f
    var fixedHeight: Int = 0
        private set
    var shouldUseLowDefinition = false
        private set
    var fallbackAvatar: String? = null
        private set
    var livespaceId: Long = 0
        private set
    private val border = GradientDrawable().apply { setColor(Color.TRANSPARENT) }

    fun setFixedHeight(px: Int) { fixedHeight = px }

    fun setShouldUseLowDefinition(low: Boolean) { shouldUseLowDefinition = low }

    fun setSurfaceBackgroundColor(color: MNColor) = setBackgroundColor(color.get(context))

    fun setBorderColor(color: String) {
        // runCatching swallows an unparseable color string and leaves the previous stroke, or
        // none, but the border drawable is still set as the foreground.
        runCatching { Color.parseColor(color) }.getOrNull()?.let { border.setStroke(2, it) }
        foreground = border
    }

    fun setFallbackAvatar(url: String?) { fallbackAvatar = url }

    fun setLivespaceId(id: Long) { livespaceId = id }

    /** Sizes the view to [fixedHeight] at [aspectRatio]. */
    fun updateLayout() {
        // A height of zero or less, which is the default, leaves the layout params untouched.
        if (fixedHeight <= 0) return
        val lp = layoutParams ?: LayoutParams(0, 0)
        lp.height = fixedHeight
        // The width is truncated: a 90 px height at 16/9 gives 160 px, and at 4/3 it gives 120 px.
        lp.width = (fixedHeight * aspectRatio).toInt()
        layoutParams = lp
    }
}
