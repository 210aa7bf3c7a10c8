package com.syrino.android.features.onboarding.internal.models.constants

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen as S

/** The in-app onboarding flows into a bundle, each a series of screens; one with none ends the onboarding. */
enum class InternalOnboardingStrategy(vararg val screens: S) {
    LAUNCH_INTERNAL_ONBOARDING(S.PLAN_SELECTION, S.PAYMENT_CONFIRMATION),
    PLAN_MODIFICATION(S.PLAN_SELECTION, S.PAYMENT_CONFIRMATION),
    INTERNAL_GATES(S.SCREENING_QUESTIONS, S.PENDING_APPROVAL),
    PRIVATE_QUESTIONS_AND_APPROVAL(S.SCREENING_QUESTIONS, S.PENDING_APPROVAL),
    PAID_TAIL(S.PAYMENT_CONFIRMATION),
    MEMBERSHIP_STATUS(S.MEMBERSHIP_STATUS),
    CANCEL_PROGRESS(),
    ABORT(),
    COMPLETION(),
}
