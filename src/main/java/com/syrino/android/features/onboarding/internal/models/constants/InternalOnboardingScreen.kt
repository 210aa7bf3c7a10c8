package com.syrino.android.features.onboarding.internal.models.constants

/** A screen of the in-app onboarding into a bundle; [NONE] means the first screen of a strategy. */
enum class InternalOnboardingScreen {
    NONE,
    PLAN_SELECTION,
    PAYMENT_CONFIRMATION,
    WALLET_CONFIRMATION,
    MEMBERSHIP_STATUS,
    SCREENING_QUESTIONS,
    PENDING_APPROVAL,
}
