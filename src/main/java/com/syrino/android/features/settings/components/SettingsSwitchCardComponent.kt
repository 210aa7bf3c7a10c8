package com.syrino.android.features.settings.components

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A card holding the switch row of a [SettingsSwitchCardModel]. */
class SettingsSwitchCardComponent(model: SettingsSwitchCardModel) :
    BaseComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentSettingsSwitchCardBinding::inflate)

    private val switchComponent = SettingsSwitchComponent(model.switchModel)

    override fun onInitializeLayout(view: View) {
        switchComponent.addToParent(view as LinearLayout)
    }

    override fun renderAndPopulate() {
        super.renderAndPopulate()
        switchComponent.renderAndPopulate()
    }
}
