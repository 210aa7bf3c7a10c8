package com.syrino.android.features.onboarding.external.screens.forgotpassword

import app.actions2.ContextualAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The reset e-mail was sent; once the password is changed the user signs in with it. */
class ExternalAlertPasswordSentFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /** False while signing in, so the button takes no more taps. */
    var isActive: Boolean = true

    val message: MNString = MNString.fromString("Check your e-mail for a link to reset your password, then sign in.")

    val signInButton: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromString("Sign in")
        val signIn = ContextualAction(this@ExternalAlertPasswordSentFragmentModel, 21)
        onClickHandler = MNConsumer<ButtonModel> { if (isActive) signIn.run() }
    }
}
