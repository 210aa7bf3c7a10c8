package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A picture by URL, or a drawable; [aspectRatio] (width / height) sizes it when above 0. */
open class ImageModel : BaseComponentModel() {
    var imageUrl: String? = null
    @DrawableRes
    var imageRes: Int = 0
    var aspectRatio: Float = 0f
}
