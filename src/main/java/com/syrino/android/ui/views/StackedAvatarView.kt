/*
 * Keeps a list of avatar entries, each a URL or a bitmap with a border style, and rebuilds every
 * child ImageView from that list on each change. Setting avatars, adding one, clearing the list
 * and changing size all call render. The children stack in a FrameLayout, each shifted by two
 * thirds of the avatar width from the one before.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.extensions.load

/** Round avatars drawn overlapping each other, each with an optional white border. */
open class StackedAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class BorderStyle { NONE, WHITE }

    /** Diameter of each avatar, in dp. */
    enum class Size(val dp: Int) { SMALL(24), MEDIUM(32), LARGE(48), HUGE(96) }

    private class Entry(val url: String?, val bitmap: Bitmap?, val border: BorderStyle)

    private val entries = ArrayList<Entry>()

    var size: Size = Size.MEDIUM
        /**
         * The setter gets its own JVM name so it does not clash with the fluent setSize(Size)
         * method below, which has the same signature.
         */
        @JvmName("updateSize") set(value) {
            field = value
            render()
        }

    /** The avatar URLs shown, without borders. */
    var avatars: List<String>
        get() = entries.mapNotNull { it.url }
        set(value) {
            // Replaces every entry, including bitmap entries and their borders.
            entries.clear()
            value.forEach { entries.add(Entry(it, null, BorderStyle.NONE)) }
            render()
        }

    fun addAvatar(url: String?, border: BorderStyle): StackedAvatarView {
        entries.add(Entry(url, null, border))
        render()
        return this
    }

    fun addAvatar(bitmap: Bitmap, border: BorderStyle): StackedAvatarView {
        entries.add(Entry(null, bitmap, border))
        render()
        return this
    }

    fun setSize(size: Size): StackedAvatarView {
        this.size = size
        return this
    }

    fun clearAvatars() {
        entries.clear()
        render()
    }

    private fun render() {
        removeAllViews()
        val density = resources.displayMetrics.density
        // MEDIUM (32 dp) at density 3 gives 96 px per avatar.
        val px = (size.dp * density).toInt()
        entries.forEachIndexed { index, entry ->
            val image = ImageView(context).apply {
                clipToOutline = true
                scaleType = ImageView.ScaleType.CENTER_CROP
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.LTGRAY)
                    if (entry.border == BorderStyle.WHITE) setStroke((2 * density).toInt(), Color.WHITE)
                }
                // A bitmap takes priority. Otherwise the URL, which may be null, goes to the load
                // extension.
                if (entry.bitmap != null) setImageBitmap(entry.bitmap) else load(entry.url)
            }
            // Each avatar starts two thirds of a diameter after the previous one, so neighbours
            // overlap by a third. With 96 px, index 2 starts at 2*96*2/3 = 128 px.
            addView(image, LayoutParams(px, px).apply { marginStart = index * px * 2 / 3 })
        }
    }
}
