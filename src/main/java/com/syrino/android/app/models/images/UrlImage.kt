package com.syrino.android.app.models.images

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/** An image loaded from [url], drawn with [imageScale] into a box of [aspectRatio]. */
data class UrlImage(
    val url: String?,
    val imageScale: ImageScale = ImageScale.FIT,
    val aspectRatio: AspectRatio = AspectRatio.SQUARE,
    @DrawableRes val placeholderRes: Int? = null,
    @DrawableRes val errorRes: Int? = null,
    val contentDescription: MNString = MNString.EMPTY,
)
