package com.syrino.android.features.settings.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings card with a switch, shown through [switchModel]. [setToggled] moves the shown switch
 * without reporting the change back as a tap.
 */
class SettingsSwitchCardModel(val switchModel: SettingsSwitchModel) : BaseComponentModel() {
    var isUpdating = false
        private set

    val toggled: Boolean get() = switchModel.toggled

    fun setToggled(toggled: Boolean): SettingsSwitchCardModel = apply {
        isUpdating = true
        switchModel.setToggled(toggled)
        isUpdating = false
    }
}
