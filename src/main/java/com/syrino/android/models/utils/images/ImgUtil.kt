package com.syrino.android.models.utils.images

import android.net.Uri
import com.syrino.android.data.constants.ImageScale

object ImgUtil {

    /**
     * The URL of [url]'s image sized to [width] by [height] pixels with [scale], as the image
     * server reads it from the query; empty when [url] is empty.
     */
    @JvmStatic
    fun generateImagePath(url: String?, width: Int, height: Int, scale: ImageScale): String {
        if (url.isNullOrBlank()) return ""
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("w", width.toString())
            .appendQueryParameter("h", height.toString())
            .appendQueryParameter("fit", scale.value)
            .build()
            .toString()
    }
}
