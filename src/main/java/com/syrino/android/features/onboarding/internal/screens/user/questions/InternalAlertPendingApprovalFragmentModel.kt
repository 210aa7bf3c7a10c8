package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Tells the member their request waits for a host's approval; the host's answer arrives in real time. */
open class InternalAlertPendingApprovalFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler)
