package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A GIF in the picker grid: its preview picture and size, and what choosing it does. */
open class GifPickerItemModel(
    val previewUrl: String,
    val previewWidth: Int,
    val previewHeight: Int,
) : BaseComponentModel() {
    var onClickHandler: MNConsumer<in GifPickerItemModel>? = null
}
