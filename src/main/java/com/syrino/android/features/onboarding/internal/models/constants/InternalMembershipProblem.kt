package com.syrino.android.features.onboarding.internal.models.constants

/** Why the user is not yet a full member of the bundle. */
enum class InternalMembershipProblem {
    NONE,
    PRIVATE_QUESTIONS_UNANSWERED,
    PENDING_APPROVAL,
    PAYMENT_REQUIRED,
    PLAN_UNAVAILABLE,
}
