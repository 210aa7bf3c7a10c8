package com.syrino.android.ui.compose.components.image

import com.syrino.android.app.models.images.UrlImage

/** An image to draw; [image] says where it comes from and how it is scaled. */
data class ImageModel(val image: UrlImage) {
    companion object {
        /** A square avatar picture from [url], cropped to fill. */
        @JvmStatic
        fun simpleAvatarImageModel(url: String?): ImageModel =
            ImageModel(UrlImage(url = url, imageScale = com.syrino.android.data.constants.ImageScale.CROP))
    }
}
