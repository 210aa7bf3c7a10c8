package com.syrino.android.features.onboarding.external.models.constants

/** A screen of the outside-the-app onboarding; [NONE] means the first screen of a strategy. */
enum class ExternalOnboardingScreen {
    NONE,
    CHOOSER,
    SIGN_UP,
    SIGN_IN,
    GOOGLE_AUTH,
    FACEBOOK_AUTH,
    LINKEDIN_AUTH,
    FORGOT_PASSWORD,
    FORGOT_PASSWORD_SENDING,
    PASSWORD_SENT,
    NETWORK_SEARCH,
    NETWORK_LIST_PROMPT,
    NETWORK_LIST_SENDING,
    NETWORK_LIST_SENT,
    NETWORK_CATEGORY,
    NETWORK_NAME,
    RAISE_CURTAIN,
    ACCOUNT_MANAGEMENT,
    MEMBERSHIP_STATUS,
    SCREENING_QUESTIONS,
    COMPLETION,
}
