package com.syrino.android.features.onboarding.external.screens.user.questions

import app.actions3.TargetedAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The request to join waits for the hosts' approval; the user can check their membership status. */
class ExternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val message: MNString = MNString.fromString("Your request to join was sent. You will hear from us once it is approved.")

    val actionButton: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromString("Check status")
        val action = TargetedAction(this@ExternalAlertPendingApprovalOnlyFragmentModel, 0)
        onClickHandler = MNConsumer<ButtonModel> { action.run() }
    }

    companion object {
        /** Checks the membership status again: an approved member goes on to the network, others see their status. */
        @JvmStatic
        fun handleAction(model: ExternalAlertPendingApprovalOnlyFragmentModel) {
            ExternalOnboarding.navigator.checkMembershipStatus(model.handler)
        }
    }
}
