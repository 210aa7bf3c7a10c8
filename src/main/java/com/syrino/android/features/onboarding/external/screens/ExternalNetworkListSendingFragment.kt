package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingSpinnerComponent

class ExternalNetworkListSendingFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkListSendingFragmentModel>() {
    lateinit var spinnerComponent: ExternalOnboardingSpinnerComponent
        private set

    override fun onSetupViewModel() = ExternalNetworkListSendingFragmentModel(this)

    /** Sent once: going back from the next screen passes over it. */
    override var isSkipOnBack = true

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Sending your networks")
        spinnerComponent = ExternalOnboardingSpinnerComponent(viewModel.spinnerModel)
        addBodyComponent(spinnerComponent)
    }

    override fun onRender() {
        super.onRender()
        // made again by a turn below the next screen, it has sent
        if (!viewModel.readyState.value && !isHidden) viewModel.sendNetworkList(this)
    }
}
