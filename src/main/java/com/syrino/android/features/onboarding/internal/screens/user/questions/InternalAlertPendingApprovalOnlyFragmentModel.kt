package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The pending-approval alert for a bundle with no questions: its one button closes the onboarding. */
class InternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : InternalAlertPendingApprovalFragmentModel(handler) {
    companion object {
        @JvmStatic
        fun handleAction(model: InternalAlertPendingApprovalOnlyFragmentModel) {
            model.footerModel.markNextButtonBusy()
            model.beginStrategy(InternalOnboardingStrategy.ABORT)
        }
    }
}
