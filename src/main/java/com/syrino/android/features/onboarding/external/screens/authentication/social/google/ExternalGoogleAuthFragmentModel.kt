package com.syrino.android.features.onboarding.external.screens.authentication.social.google

import app.callbacks2.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the user in with their Google account. */
class ExternalGoogleAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {
    override val errorConsumer: MNConsumer<Any?> = DispatchConsumer(this, 14)
}
