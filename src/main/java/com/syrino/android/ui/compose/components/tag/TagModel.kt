package com.syrino.android.ui.compose.components.tag

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString

/** A rounded label with an optional leading icon or picture; a selected tag is drawn filled. */
data class TagModel(
    val size: TagSize = TagSize.Medium,
    @DrawableRes val icon: Int? = null,
    val image: UrlImage? = null,
    val isSelected: Boolean = false,
    val text: MNString = MNString.EMPTY,
    val textColor: Color? = null,
    val backgroundColor: Color? = null,
    val isOutlined: Boolean = false,
) {
    constructor(size: TagSize, image: UrlImage, text: MNString) : this(size, null, image, false, text)
}
