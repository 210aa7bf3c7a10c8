/*
 * Holds the sign-up form and the steps that turn it into a signed-up user. Each text change in the
 * four fields re-checks the form, and the create-account button, which the footer shares, is
 * enabled only while all four trimmed values are non-empty and the password data does not reject.
 * submit copies the fields into ExternalOnboarding.userCredentials and clears the stored
 * request-access answers before running its action. signUp builds on submit by marking the button
 * busy and calling performUserAuthorization, which passes the credentials to AppSession.signUp.
 * Subclasses supply the three social button models and the sign-up action.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import android.text.InputType
import app.callbacks2.DispatchConsumer
import app.callbacks2.MultiActionConsumer
import app.dispatch4.CallbackDispatcher
import app.midetec.pusher.PusherCallbackConsumer
import app.signup.SignUpErrorConsumer
import app.signup.SignUpSuccessAction
import com.syrino.android.R
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticsEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextModel
import signup.SignUpErrorHandler

/** The sign-up form: names, email, password, and the social sign-in buttons. */
abstract class ExternalSignUpFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val firstName = EditModel().apply { hintText = MNString.fromStringRes(R.string.first_name) }
    val lastName = EditModel().apply { hintText = MNString.fromStringRes(R.string.last_name) }
    val emailModel = EditModel().apply {
        hintText = MNString.fromString("Email")
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }
    val passwordModel = EditModel().apply {
        hintText = MNString.fromString("Password")
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    val inputAlias = EditModel()
    var aliasField: String = ""

    /**
     * These getters return the same instances as emailModel and passwordModel, and
     * submitButtonModel returns createAccountButtonModel, so state set through either name is
     * shared.
     */
    val emailField: EditModel get() = emailModel
    val passwordEditModel: EditModel get() = passwordModel

    val termsTextModel = TextModel()
    val signInTextModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.sign_in)
        setOnClickHandler(PusherCallbackConsumer(3))
    }

    val createAccountButtonModel: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromString("Create account")
        onClickHandler = DispatchConsumer(this@ExternalSignUpFragmentModel, 10)
        // The button starts disabled; within this class only refreshForm changes whether it is
        // enabled.
        markDisabled()
    }
    val submitButtonModel: ButtonModel get() = createAccountButtonModel

    /**
     * Built from createAccountButtonModel, which must stay declared above it: properties
     * initialize top to bottom, so moving this line higher would hand the footer a button that is
     * not built yet.
     */
    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel(createAccountButtonModel)

    /**
     * Null until set from outside this class; isFormComplete treats null as not rejected.
     */
    var passwordStrengthData: PasswordStrengthData? = null

    /** Shown under the social buttons when not empty. */
    open val informerTextHtml: MNString = MNString.EMPTY
    val informerContainerModel = ContainerModel()

    /** While locked (the soft keyboard is up), the social buttons take no taps. */
    val areSocialsLocked = SocialsLock()

    val socialSignUpClickAnalyticModel: AnalyticsEventModel = SocialSignUpClickEventModel()

    abstract val googleSignInButtonModel: ExternalSocialSignInButtonModel
    abstract val facebookSignInButtonModel: ExternalSocialSignInButtonModel
    abstract val linkedInSignInButtonModel: ExternalSocialSignInButtonModel

    protected fun createGoogleButtonModel() = ExternalSocialSignInButtonModel(MNString.fromString("Google"), 0)
    protected fun createFacebookButtonModel() = ExternalSocialSignInButtonModel(MNString.fromString("Facebook"), 0)
    protected fun createLinkedInButtonModel() = ExternalSocialSignInButtonModel(MNString.fromString("LinkedIn"), 0)

    /**
     * Each press only asks the inherited strategy to show the matching platform screen; nothing
     * from the form is read or stored.
     */
    fun onLoginWithGoogleButtonPressed() = strategy.showScreen(ExternalOnboardingScreen.GOOGLE_AUTH)
    fun onLoginWithFacebookButtonPressed() = strategy.showScreen(ExternalOnboardingScreen.FACEBOOK_AUTH)
    fun onLoginWithLinkedInButtonPressed() = strategy.showScreen(ExternalOnboardingScreen.LINKEDIN_AUTH)

    /**
     * Each text change in the four fields calls refreshForm with null, so the button follows every
     * keystroke without marking any field dirty. The lambda ignores the new text and re-reads all
     * four fields.
     */
    override fun onComponentsCreated() {
        val refresh: (String) -> Unit = { refreshForm(null) }
        listOf(firstName, lastName, emailModel, passwordModel).forEach { it.onTextChanged = refresh }
    }

    abstract fun onSignUpButtonPressed()

    /**
     * Reads a field in the handler's view context and trims it, so input made only of spaces
     * counts as empty.
     */
    private fun text(model: EditModel): String = model.inputText.get(handler.viewContext).trim()

    /**
     * Example: first name "Ann" and last name " " trim to "Ann" and "", so the form is incomplete.
     * All four filled but with reject true also gives false.
     */
    private val isFormComplete: Boolean
        get() = listOf(firstName, lastName, emailModel, passwordModel).none { text(it).isEmpty() } &&
            passwordStrengthData?.reject != true

    /** Enables the create-account button once every field is filled and the password is not rejected. */
    fun refreshForm(changed: EditModel?) {
        changed?.markDirty()
        createAccountButtonModel.markEnabled(isFormComplete)
    }

    /**
     * Shows the strength message under the password field and sets the error flag only when reject
     * is exactly true, so a null strength result clears the flag.
     */
    fun refreshPasswordMessage() {
        passwordModel.leftMessage = MNString.fromString(passwordStrengthData?.message)
        passwordModel.isError = passwordStrengthData?.reject == true
    }

    /** Runs [onValid] when the form is complete, after storing what was entered as the credentials. */
    fun submit(onValid: MNAction) {
        // An incomplete form re-syncs the button and returns without touching the stored
        // credentials or running onValid.
        if (!isFormComplete) {
            refreshForm(null)
            return
        }
        ExternalOnboarding.userCredentials.firstName = text(firstName)
        ExternalOnboarding.userCredentials.lastName = text(lastName)
        ExternalOnboarding.userCredentials.email = text(emailModel)
        ExternalOnboarding.userCredentials.password = text(passwordModel)
        // The request-access answers are cleared on every valid submit, so answers from an earlier
        // attempt are not kept with these credentials.
        ExternalOnboarding.requestAccess.answers.clear()
        onValid.run()
    }

    /** Submits the form, then runs [onSignedUp] once the user is authorized on the network. */
    fun signUp(onSignedUp: MNAction) = submit {
        // Runs only for a complete form. Only the failure callback sets the button idle again;
        // success goes straight to onSignedUp.
        createAccountButtonModel.markBusy()
        performUserAuthorization(false, { onSignedUp.run() }, { createAccountButtonModel.markIdle() })
    }

    /**
     * Creates the member of the stored credentials on the intermediate network and signs them in;
     * a paid network gets the membership status of the chosen plan before [onAuthorized]. A
     * failure is shown and the form made usable again before [onFailed].
     */
    fun performUserAuthorization(requiresApproval: Boolean, onAuthorized: () -> Unit, onFailed: () -> Unit) {
        // Errors go through a MultiActionConsumer around a SignUpErrorHandler that calls onFailed.
        // Success goes through a SignUpSuccessAction that calls onAuthorized. Both are wrapped in
        // the CallbackDispatcher given to AppSession.signUp.
        val onError = MultiActionConsumer(this, SignUpErrorHandler { onFailed() }, 6)
        AppSession.signUp(handler, ExternalOnboarding.userCredentials,
            CallbackDispatcher(this, SignUpSuccessAction { onAuthorized() }, 13, SignUpErrorConsumer { onError.accept(it) }))
    }

    /** Makes the intermediate network the user's current one. */
    fun joinIntermediateNetwork(onJoined: () -> Unit, onFailed: () -> Unit) {
        // Exactly one of the two callbacks runs, chosen by the result's isSuccess.
        AppSession.refreshNetwork(MNConsumer<AppSessionResult> { if (it.isSuccess) onJoined() else onFailed() }, handler)
    }

    /**
     * set(true) suspends events on all three social buttons and set(false) resumes them; the lock
     * keeps no flag of its own.
     */
    inner class SocialsLock {
        fun set(locked: Boolean) {
            listOf(googleSignInButtonModel, facebookSignInButtonModel, linkedInSignInButtonModel).forEach {
                if (locked) it.suspendEvents() else it.resumeEvents()
            }
        }
    }

    private class SocialSignUpClickEventModel :
        AnalyticsEventModel("clicked_social_sign_up", Action.CLICK, ObjectType.MEMBER_FUNNEL, withUserSession = false)
}
