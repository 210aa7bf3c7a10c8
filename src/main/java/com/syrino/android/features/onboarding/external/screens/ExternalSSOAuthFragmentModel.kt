/*
 * Holds the single button of the SSO sign-in screen. Its click goes to a switch consumer built on
 * the button model itself and this model.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.SwitchConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the user in through the network's single sign-on page. */
class ExternalSSOAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val actionButton: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromString("Continue with SSO")
        // Inside apply, this is the button model, not the screen model.
        onClickHandler = SwitchConsumer(this, this@ExternalSSOAuthFragmentModel, 25)
    }
}
