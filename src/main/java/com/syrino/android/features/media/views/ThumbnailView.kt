/*
 * An image view that crops its picture to fill its bounds and loads a remote image by URL, or
 * clears itself when there is none.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.syrino.android.ui.components.RemoteImages

/** A cropped preview picture of an image or a video. */
class ThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun loadThumbnail(url: String?) {
        // Clearing on a null or empty URL stops a reused view from keeping the picture it showed
        // before.
        if (url.isNullOrEmpty()) setImageDrawable(null) else RemoteImages.into(this, url)
    }
}
