/*
 * Lays out the network naming screen: a header, an edit field bound to the model's nameInput, and
 * a footer that is added only when the model has one.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent

class ExternalNetworkNameFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkNameFragmentModel>() {

    override fun onSetupViewModel() = ExternalNetworkNameFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Name your network")
        addBodyComponent(EditComponent(viewModel.nameInput))
        // With a null footerModel no footer is added, so the screen has no next button.
        viewModel.footerModel?.let { addFooterComponent(ExternalOnboardingFooterComponent(it)) }
    }
}
