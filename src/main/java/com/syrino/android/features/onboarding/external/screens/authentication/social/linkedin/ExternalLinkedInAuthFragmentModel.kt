package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import app.callbacks2.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the user in with their LinkedIn account. */
class ExternalLinkedInAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {
    override val errorConsumer: MNConsumer<Any?> = DispatchConsumer(this, 16)

    fun createAuthorizationDialog(): ExternalLinkedInDialog {
        authorizationPending = true
        return ExternalLinkedInDialog().also { it.errorConsumer = errorConsumer }
    }
}
