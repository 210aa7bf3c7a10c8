package com.syrino.android.features.onboarding.external.screens.authentication.social

import app.actions2.ContextualAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the user in with the account of a sign-in platform (Google, Facebook, LinkedIn). */
abstract class BaseExternalSocialAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /** True while the platform's sign-in runs. */
    var authorizationPending: Boolean = false

    /** True while the platform's account signs in to the network. */
    var isProcessing: Boolean = false

    /** Where a failed authorization goes. */
    protected abstract val errorConsumer: MNConsumer<Any?>

    fun onAuthorizationFailed(error: CommandError) = errorConsumer.accept(error)

    /** Signs in to the network with the platform credentials now in the onboarding credentials. */
    protected fun signInWithPlatformCredentials() {
        authorizationPending = false
        isProcessing = true
        AppSession.intermediateSignIn(handler, ExternalOnboarding.userCredentials, MNConsumer<AppSessionResult> { result ->
            ContextualAction(this, 18).run()
            if (result.isSuccess) goForward() else onAuthorizationFailed(result.originalError)
        })
    }
}
