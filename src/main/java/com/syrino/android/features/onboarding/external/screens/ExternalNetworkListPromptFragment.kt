/*
 * Builds the e-mail prompt screen from the model's pieces: a header, an edit field bound to
 * emailInput, and a footer whose next button the model wires up. The footer component is kept in a
 * property so it can be reached after setup. Each keyboard show or hide event is forwarded to a
 * dispatching consumer built on this fragment.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.ui.utils.KeyboardHandler
import app.dispatch2.DispatchingConsumer

class ExternalNetworkListPromptFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkListPromptFragmentModel>() {
    /**
     * Assigned only in onSetupComponents, so reading it before setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var footerComponent: ExternalOnboardingFooterComponent
        private set

    override fun onSetupViewModel() = ExternalNetworkListPromptFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Find your networks", "We will e-mail you the networks your address belongs to.")
        addBodyComponent(EditComponent(viewModel.emailInput))
        // A null footerModel falls back to a fresh ExternalOnboardingFooterModel, so the footer is
        // always added.
        footerComponent = ExternalOnboardingFooterComponent(viewModel.footerModel ?: ExternalOnboardingFooterModel())
        addFooterComponent(footerComponent)
        val onKeyboard = DispatchingConsumer(this, 17)
        // requireView() throws if the view is not yet created, so this must run after the view
        // exists.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { showing -> onKeyboard.accept(showing) }
    }
}
