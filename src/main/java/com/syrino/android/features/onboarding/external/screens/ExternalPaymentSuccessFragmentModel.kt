package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.SwitchConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The payment went through: the flow goes on once the spinner shows done. */
class ExternalPaymentSuccessFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val spinnerModel = FancySpinnerModel().apply { onStateChanged = SwitchConsumer(this, this@ExternalPaymentSuccessFragmentModel, 23) }
}
