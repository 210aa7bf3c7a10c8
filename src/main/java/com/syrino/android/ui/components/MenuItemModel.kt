package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A menu row: icon, title and what a tap does; it shows a spinner while busy. */
open class MenuItemModel : BaseComponentModel() {
    var title: MNString = MNString.EMPTY
    @DrawableRes
    var iconRes: Int = 0
    var onClickHandler: MNConsumer<in MenuItemModel>? = null
}
