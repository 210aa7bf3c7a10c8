/*
 * Holds the forgot-password form. The email field is prefilled from
 * ExternalOnboarding.userCredentials, which the sign-in screen shares. The footer's next button
 * runs a MultiActionConsumer built on this model and its handler.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import android.text.InputType
import app.callbacks2.MultiActionConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Asks for the e-mail address to send the password reset to. */
class ExternalForgotPasswordPromptFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val emailModel = EmailModel().apply {
        hintText = MNString.fromString("Email")
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
    }

    /**
     * The footer and its consumer are built once, when the model is constructed, so every tap on
     * next reuses the same consumer.
     */
    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        setNextButtonAsNext()
        val submit = MultiActionConsumer(this@ExternalForgotPasswordPromptFragmentModel, handler, 16)
        onNextClickHandler = submit
    }

    /**
     * Its two methods only forward to isError and leftMessage, giving callers setter calls for the
     * field's error flag and for the message under it.
     */
    class EmailModel : EditModel() {
        fun setHasError(hasError: Boolean) {
            isError = hasError
        }

        fun setLeftMessageText(text: MNString) {
            leftMessage = text
        }
    }
}
