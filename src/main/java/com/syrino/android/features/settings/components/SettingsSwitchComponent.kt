/*
 * Shows a settings row made of a title, an optional description, an optional divider and a switch,
 * all driven by a SettingsSwitchModel. The view hooks split the work. onInitializeLayout routes
 * clicks on the switch to this component. onPopulateView copies the model's text, visibility and
 * checked state into the views. onRenderLayout applies theme tints and margins. A click flips the
 * model's toggled flag first and then mirrors it onto the switch, so the model stays the source of
 * truth for the checked state.
 */
package com.syrino.android.features.settings.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SettingsSwitchComponent(model: SettingsSwitchModel) :
    BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {
    /**
     * The AutoComponentViewBinding delegate supplies the binding from
     * ComponentSettingsSwitchBinding's inflate, and every hook below reaches its views through it.
     */
    val binding by AutoComponentViewBinding(this, ComponentSettingsSwitchBinding::inflate)

    companion object {
        @JvmOverloads
        @JvmStatic
        fun create(
            title: String,
            description: String = "",
            toggled: Boolean = false,
            showDivider: Boolean = true
        ): SettingsSwitchComponent {
            // The builder chain applies the defaults, so create("Sounds") gives an empty
            // description, an unchecked switch and a visible divider.
            val model = SettingsSwitchModel()
                .setTitle(title)
                .setDescription(description)
                .setToggled(toggled)
                .setShowDivider(showDivider)
            return SettingsSwitchComponent(model)
        }

        // The checked state set comes first and the unchecked set second, with the negative
        // attribute meaning the state is absent. Each color array in onRenderLayout must list its
        // colors in this same order.
        private val tintStates = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_settings_switch
    }

    override fun onClick() {
        // The model is updated before the view so that a later onPopulateView reads the new value
        // and keeps the switch in the same state.
        model.setToggled(!model.toggled)
        binding.switchButton.isChecked = model.toggled
    }

    public override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.switchButton)
    }

    override fun onPopulateView() {
        if (model.hasTitle()) {
            binding.title.text = model.title
        }
        // Visibility is set on every populate, independently of the text, so a model without a
        // description hides the view rather than showing whatever text it last held.
        binding.description.visible(model.hasDescription())
        if (model.hasDescription()) {
            binding.description.text = model.description
        }
        binding.divider.visible(model.showDivider)
        binding.switchButton.isChecked = model.toggled
    }

    override fun onRenderLayout() {
        with(binding.switchButton) {
            // Both thumb entries use the same color pair, so only the track color changes between
            // checked and unchecked.
            thumbTintList = ColorStateList(
                tintStates, intArrayOf(
                    resolveColor(R.color.default_white.ifDarkLight(R.color.menu_level3)),
                    resolveColor(R.color.default_white.ifDarkLight(R.color.menu_level3))
                )
            )
            trackTintList = ColorStateList(
                tintStates, intArrayOf(
                    resolveColor(R.color.default_extra_light_grey.ifDarkLight(R.color.black_52pc)),
                    resolveColor(R.color.default_overlay_grey.ifDarkLight(R.color.black_18pc))
                )
            )
        }
        with(binding) {
            // The margins swap so the larger default gap always sits under the row's last visible
            // view. With a description, the switch gets px_7 below it and the description gets the
            // default margin. Without one, the values are reversed.
            if (model.hasDescription()) {
                switchLayout.setMarginsRes(bottom = R.dimen.px_7)
                description.setMarginsRes(bottom = R.dimen.px_vertical_default_margin)
            } else {
                switchLayout.setMarginsRes(bottom = R.dimen.px_vertical_default_margin)
                description.setMarginsRes(bottom = R.dimen.px_7)
            }
        }
    }
}
