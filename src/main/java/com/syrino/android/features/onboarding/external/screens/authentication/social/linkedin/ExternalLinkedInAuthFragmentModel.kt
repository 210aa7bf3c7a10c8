package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the user in with their LinkedIn account. */
class ExternalLinkedInAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler)
