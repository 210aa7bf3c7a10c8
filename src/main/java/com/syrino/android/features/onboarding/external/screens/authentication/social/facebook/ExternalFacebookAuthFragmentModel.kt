package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import app.callbacks2.DispatchConsumer
import app.dispatch3.LambdaDispatcher2
import com.facebook.login.LoginResult
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the user in with their Facebook account. */
class ExternalFacebookAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {
    override val errorConsumer: MNConsumer<Any?> = DispatchConsumer(this, 13)

    /** Facebook signed the user in: the network sign-in follows. */
    fun onFacebookLogin(result: LoginResult) =
        LambdaDispatcher2(ExternalOnboarding.userCredentials, MNAction { signInWithPlatformCredentials() }, 12).invoke(result)
}
