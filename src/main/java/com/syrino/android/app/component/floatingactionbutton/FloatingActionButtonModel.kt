package com.syrino.android.app.component.floatingactionbutton

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [FloatingActionButtonComponent]: its icon and what a tap does. */
open class FloatingActionButtonModel : BaseComponentModel() {

    @DrawableRes
    var iconRes: Int = 0

    var onClickHandler: MNConsumer<in FloatingActionButtonModel>? = null
}
