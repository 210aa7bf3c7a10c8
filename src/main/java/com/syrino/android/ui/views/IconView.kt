/*
 * Loads an image into a view that, when iconSize is positive, measures itself as an exact square
 * of that many dp and otherwise follows its layout params.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syrino.android.extensions.load

/** A square icon of [iconSize] dp. */
open class IconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** Width and height in dp; 0 leaves the layout's size. */
    var iconSize: Int = 0
        /**
         * The setter's JVM name keeps it apart from setIconSize, which returns the view for
         * chaining.
         */
        @JvmName("updateIconSize") set(value) {
            field = value
            requestLayout()
        }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setIconSize(sizeDp: Int): IconView {
        iconSize = sizeDp
        return this
    }

    /** Loads the icon from [url]. */
    fun load(url: String?) {
        load(url, null, false, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (iconSize > 0) {
            // With iconSize 24 and density 2, both sides are forced to 48 px whatever the parent
            // allows.
            val px = (iconSize * resources.displayMetrics.density).toInt()
            val spec = MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY)
            super.onMeasure(spec, spec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
