/*
 * Shows a spinner while the model subscribes the user to the chosen plan; the purchase is started
 * from onRender.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingSpinnerComponent

class ExternalNonpaidPlanBuyFragment : BaseExternalOnboardingComponentFragment<ExternalNonpaidPlanBuyFragmentModel>() {
    /**
     * Assigned in onSetupComponents; reading it earlier throws.
     */
    lateinit var spinnerComponent: ExternalOnboardingSpinnerComponent
        private set

    override fun onSetupViewModel() = ExternalNonpaidPlanBuyFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        spinnerComponent = ExternalOnboardingSpinnerComponent(viewModel.spinnerModel)
        addBodyComponent(spinnerComponent)
    }

    override fun onRender() {
        super.onRender()
        // Runs after setup, so the spinner component already exists when the purchase starts.
        viewModel.buy(this)
    }
}
