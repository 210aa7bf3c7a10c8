package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the user in with the account of a sign-in platform (Google, Facebook, LinkedIn). */
abstract class BaseExternalSocialAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /** True while the platform's sign-in runs. */
    var authorizationPending: Boolean = false

    /** True while the platform's account signs in to the network. */
    var isProcessing: Boolean = false
}
