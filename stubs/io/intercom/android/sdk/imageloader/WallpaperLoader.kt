// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the loader of the
// messenger's wallpaper image.
package io.intercom.android.sdk.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView

class WallpaperLoader {
    companion object {
        /** A wallpaper load started, showing [placeholder]. */
        @JvmStatic
        fun a(placeholder: Drawable?) {
        }

        /** Shows the loaded wallpaper in [view]. */
        @JvmStatic
        fun b(view: ImageView, wallpaper: Drawable?) {
            view.setImageDrawable(wallpaper)
        }

        /** A wallpaper load failed, showing [error]. */
        @JvmStatic
        fun c(error: Drawable?) {
        }
    }
}
