/*
 * Holds the sign-in form's models and runs the sign-in. The email field starts from
 * ExternalOnboarding.userCredentials, the object the sign-up and forgot-password screens also read
 * and write. signIn writes both trimmed fields back to that object before handing it to
 * AppSession.intermediateSignIn. A successful result moves the flow forward, and any other result
 * shows its error in a dialog.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.text.InputType
import app.actions2.ContextualAction
import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil

/** Signs the user in to the network with e-mail and password. */
class ExternalSignInFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val emailField = EditModel().apply {
        hintText = MNString.fromString("Email")
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
    }

    /**
     * Unlike the email, the password is never prefilled, so it starts empty every time the model
     * is built.
     */
    val passwordField = EditModel().apply {
        hintText = MNString.fromString("Password")
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    val actionButton: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromStringRes(com.syrino.android.R.string.sign_in)
        onClickHandler = MNConsumer<ButtonModel> { signIn() }
    }

    val forgotPasswordTextModel = TextModel().apply {
        text = MNString.fromString("Forgot password?")
        onClickHandler = { DispatchAction(this@ExternalSignInFragmentModel, handler, 12).run() }
    }

    private fun signIn() {
        val credentials = ExternalOnboarding.userCredentials
        // Both fields are stored before the check below, so even a tap that is turned away leaves
        // the trimmed, possibly empty, values in the shared credentials.
        credentials.email = emailField.inputText.get(handler.viewContext).trim()
        credentials.password = passwordField.inputText.get(handler.viewContext).trim()
        if (credentials.email.isEmpty() || credentials.password.isEmpty() || actionButton.isBusy) return
        actionButton.markBusy()
        AppSession.intermediateSignIn(handler, credentials, MNConsumer<AppSessionResult> { result ->
            ContextualAction(this, 14).run()
            if (result.isSuccess) goForward() else DialogUtil.showError(result.originalError)
        })
    }
}
