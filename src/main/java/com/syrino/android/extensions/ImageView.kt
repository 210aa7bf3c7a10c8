package com.syrino.android.extensions

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.RemoteAsset

/**
 * Shows [url]'s image, with [placeholder] until it has come. An empty [url] leaves the
 * placeholder. [onDone] runs once loading has ended, whether it worked or not.
 */
@JvmOverloads
fun ImageView.load(url: String?, placeholder: Drawable? = null, fadeIn: Boolean = false, onDone: MNAction? = null) {
    setImageDrawable(placeholder)
    if (url.isNullOrBlank()) {
        onDone?.run()
        return
    }
    RemoteAsset.loadImage(url) { bitmap ->
        if (bitmap != null) {
            setImageBitmap(bitmap)
            if (fadeIn) {
                alpha = 0f
                animate().alpha(1f).setDuration(200L).start()
            }
        }
        onDone?.run()
    }
}

/** As [load], with a placeholder of the colour resource [placeholderColorRes]. */
fun ImageView.load(url: String?, @ColorRes placeholderColorRes: Int, fadeIn: Boolean, onDone: MNAction?) =
    load(url, ColorDrawable(ContextCompat.getColor(context, placeholderColorRes)), fadeIn, onDone)
