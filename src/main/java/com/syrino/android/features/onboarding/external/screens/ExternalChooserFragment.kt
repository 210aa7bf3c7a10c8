package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.TextComponent

/** The first screen of a multi-network launch: find a network, find yours by e-mail, or create one. */
class ExternalChooserFragment : BaseExternalOnboardingComponentFragment<ExternalChooserFragmentModel>() {

    override fun onSetupViewModel() = ExternalChooserFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Welcome", "Join a network or start your own.")
        addBodyComponent(ButtonComponent(viewModel.findNetworkButton))
        addBodyComponent(ButtonComponent(viewModel.createNetworkButton))
        addBodyComponent(TextComponent(viewModel.findYoursTextModel))
    }
}
