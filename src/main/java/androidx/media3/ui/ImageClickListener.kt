package androidx.media3.ui

import android.view.View
import callbacks.ImageClickCallback

/**
 * The app's own click listener in this package (not a media3 class):
 * hands a tap on an image to [callback]; [index] tells the call sites apart.
 */
class ImageClickListener(private val callback: ImageClickCallback, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) = callback.onImageClick(v)
}
