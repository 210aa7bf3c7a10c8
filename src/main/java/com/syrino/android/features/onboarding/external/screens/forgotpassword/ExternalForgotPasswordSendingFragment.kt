package com.syrino.android.features.onboarding.external.screens.forgotpassword

import app.callbacks2.DispatchConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingSpinnerComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** Sends the password reset e-mail; the flow goes on when it was sent and steps back when it failed. */
class ExternalForgotPasswordSendingFragment : BaseExternalOnboardingComponentFragment<BaseExternalOnboardingComponentFragmentModel>() {

    override fun onSetupViewModel() = BaseExternalOnboardingComponentFragmentModel(this)

    /** Sent once: going back from the next screen passes over it. */
    override var isSkipOnBack = true

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Sending the reset e-mail")
        addBodyComponent(ExternalOnboardingSpinnerComponent(FancySpinnerModel()))
    }

    /** Sends when it shows: made again by a turn below the next screen, it has sent. */
    override fun onRender() {
        super.onRender()
        if (isHidden) return
        val network = viewModel.contextualNetwork
        CommandExecutor.enqueue<Unit>(
            Command("POST", "networks/${network.id}/password_resets", body = mapOf("email" to ExternalOnboarding.userCredentials.email)),
            this,
            { if (isAdded) viewModel.strategy.goForward() },
            { if (isAdded) DispatchConsumer(this, 18).accept(it) },
        )
    }
}
