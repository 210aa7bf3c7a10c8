package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An on/off setting with its title. */
open class SwitchModel : BaseComponentModel() {
    var title: MNString = MNString.EMPTY
    var isToggled: Boolean = false
}
