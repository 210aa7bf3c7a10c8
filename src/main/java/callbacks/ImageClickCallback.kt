package callbacks

import android.view.View

/** Receives taps on an image thumbnail. */
fun interface ImageClickCallback {
    fun onImageClick(view: View)
}
