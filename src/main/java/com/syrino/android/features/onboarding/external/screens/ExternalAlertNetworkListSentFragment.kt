/*
 * Shows the "check your e-mail" screen: a fixed header title with the model's message, and a
 * footer built from the model's footer model.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent

class ExternalAlertNetworkListSentFragment : BaseExternalOnboardingComponentFragment<ExternalAlertNetworkListSentFragmentModel>() {

    override fun onSetupViewModel() = ExternalAlertNetworkListSentFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Check your e-mail", viewModel.message.get(requireContext()))
        // The !! relies on the model setting footerModel when it is created; a null footer model
        // would throw here.
        addFooterComponent(ExternalOnboardingFooterComponent(viewModel.footerModel!!))
    }
}
