/*
 * Supplies the text and the single Done footer button of the screen that confirms the network list
 * was sent. Both are built once, when the model is created, from fixed strings.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.DispatchingConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Tells the user the list of their networks was e-mailed to them. */
class ExternalAlertNetworkListSentFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val message: MNString = MNString.fromString("We e-mailed you the list of your networks.")

    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel(
        ButtonModel().apply {
            buttonText = MNString.fromString("Done")
            // The click goes to a consumer built with this model, made once here and shared by
            // every click.
            onClickHandler = DispatchingConsumer(this@ExternalAlertNetworkListSentFragmentModel, 14)
        }
    )
}
