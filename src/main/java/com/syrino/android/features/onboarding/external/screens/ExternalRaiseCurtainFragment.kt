/*
 * Shows a header with the network's name and a spinner while the model loads the session. The load
 * is started from onRender and is given this fragment so the result can reach it.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingSpinnerComponent

class ExternalRaiseCurtainFragment : BaseExternalOnboardingComponentFragment<ExternalRaiseCurtainFragmentModel>() {
    lateinit var spinnerComponent: ExternalOnboardingSpinnerComponent
        private set

    override fun onSetupViewModel() = ExternalRaiseCurtainFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The subtitle is the contextual network's name, read once at setup.
        addHeader("Getting things ready", viewModel.contextualNetwork.name)
        spinnerComponent = ExternalOnboardingSpinnerComponent(viewModel.spinnerModel)
        addBodyComponent(spinnerComponent)
    }

    override fun onRender() {
        super.onRender()
        // Runs after setup, so spinnerComponent is set before the load starts.
        viewModel.performInitialFetch(this)
    }
}
