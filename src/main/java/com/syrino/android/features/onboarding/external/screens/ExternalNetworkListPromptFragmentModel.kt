/*
 * Keeps the state of the e-mail prompt: the edit model prefilled from the shared onboarding
 * credentials, a footer whose next click goes to a switch consumer, and a helper that flags the
 * field as invalid.
 */
package com.syrino.android.features.onboarding.external.screens

import android.text.InputType
import app.dispatch2.SwitchConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Asks for the e-mail address to send the list of the user's networks to. */
class ExternalNetworkListPromptFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val emailInput = EditModel().apply {
        hintText = MNString.fromString("Email")
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Read once, when the model is built; later changes to the stored e-mail do not reach this
        // field.
        inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
    }

    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        setNextButtonAsNext()
        // The consumer gets this model and the subscription handler; nothing in this class checks
        // the address before it fires.
        onNextClickHandler = SwitchConsumer(this@ExternalNetworkListPromptFragmentModel, handler, 20)
    }

    /**
     * Sets the error flag and the message, then marks LEFT_MESSAGE changed, so whatever reacts to
     * that change finds both values already set.
     */
    fun showInvalidEmailError() {
        emailInput.isError = true
        emailInput.leftMessage = MNString.fromString("Enter a valid e-mail address")
        emailInput.markPropertyChanged("LEFT_MESSAGE")
    }
}
