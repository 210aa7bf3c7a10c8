package com.syrino.android.features.onboarding.external.models.constants

/** Why a signed-up user is not yet a full member of the network. */
enum class ExternalMembershipProblem {
    NONE,
    PRIVATE_QUESTIONS_UNANSWERED,
    PENDING_APPROVAL,
}
