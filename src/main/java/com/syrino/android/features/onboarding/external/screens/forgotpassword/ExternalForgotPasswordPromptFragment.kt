/*
 * Shows the forgot-password prompt: a fixed header, the model's email field, and the model's
 * footer when it has one.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent

class ExternalForgotPasswordPromptFragment : BaseExternalOnboardingComponentFragment<ExternalForgotPasswordPromptFragmentModel>() {

    override fun onSetupViewModel() = ExternalForgotPasswordPromptFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Forgot your password?", "We will e-mail you a link to reset it.")
        addBodyComponent(EditComponent(viewModel.emailModel))
        // footerModel is a nullable var, so the footer is added only when the model holds one at
        // setup time.
        viewModel.footerModel?.let { addFooterComponent(ExternalOnboardingFooterComponent(it)) }
    }
}
