package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.extensions.load

/** A round member or space avatar, with the activity indicator state described by [avatarModel]. */
open class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Whether an activity indicator shows over the avatar, and with what count (0 for a dot). */
    class AvatarModel {
        var showActivityIndicator: Boolean = false
        var activityIndicatorCount: Int = 0
        val isActivityIndicatorZero: Boolean
            get() = activityIndicatorCount == 0
    }

    val avatarModel = AvatarModel()

    private val image = ImageView(context).apply {
        clipToOutline = true
        scaleType = ImageView.ScaleType.CENTER_CROP
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.LTGRAY)
        }
    }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setSize(40)
    }

    /** Diameter in dp. */
    fun setSize(sizeDp: Int) {
        val px = (sizeDp * resources.displayMetrics.density).toInt()
        minimumWidth = px
        minimumHeight = px
        image.layoutParams = LayoutParams(px, px)
    }

    fun setAvatarUrl(url: String?) {
        image.load(url)
    }
}
