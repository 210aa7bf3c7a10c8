/*
 * Holds the network name field, prefilled from the shared network registration, and a footer whose
 * next click goes to a switch consumer built on that footer model and this model.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.SwitchConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The name of the network being created; next creates it. */
class ExternalNetworkNameFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val nameInput = EditModel().apply {
        hintText = MNString.fromString("Network name")
        // Copied when the model is built; typing changes only nameInput, not
        // ExternalOnboarding.networkRegistration.name.
        inputText = MNString.fromString(ExternalOnboarding.networkRegistration.name)
    }

    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        setNextButtonAsNext()
        // Inside apply, this is the footer model. The prompt screen's model passes the
        // subscription handler in this position instead.
        onNextClickHandler = SwitchConsumer(this, this@ExternalNetworkNameFragmentModel, 21)
    }
}
