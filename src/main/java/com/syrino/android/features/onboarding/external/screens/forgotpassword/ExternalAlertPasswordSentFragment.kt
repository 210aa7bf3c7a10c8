/*
 * Shows the password-sent screen: a header whose subtitle is the model's message, resolved with
 * the fragment's context, and the model's single sign-in button.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment

class ExternalAlertPasswordSentFragment : BaseExternalOnboardingComponentFragment<ExternalAlertPasswordSentFragmentModel>() {

    override fun onSetupViewModel() = ExternalAlertPasswordSentFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Check your e-mail", viewModel.message.get(requireContext()))
        addBodyComponent(ButtonComponent(viewModel.signInButton))
    }
}
