/*
 * Puts a card model's switch row inside a card layout. The inner switch component is built from
 * the card's switch model when this component is constructed, added to the binding root at layout
 * time, and redrawn each time the card is.
 */
package com.syrino.android.features.settings.components

import android.view.View
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A card holding the switch row of a [SettingsSwitchCardModel]. */
class SettingsSwitchCardComponent(model: SettingsSwitchCardModel) :
    BaseComponent<SettingsSwitchCardComponent, SettingsSwitchCardModel>(model) {
    private val switchComponent = SettingsSwitchComponent(model.switchModel)

    override fun getLayoutResource(): Int = R.layout.component_settings_switch_card

    override fun onInitializeLayout(view: View) {
        switchComponent.addToParent((LambdaDispatcher(this, 26)() as ComponentSettingsSwitchCardBinding).root)
    }

    override fun renderAndPopulate() {
        super.renderAndPopulate()
        // The inner component has its own render cycle, so without this call the switch would keep
        // its old state when the card redraws.
        switchComponent.renderAndPopulate()
    }
}
