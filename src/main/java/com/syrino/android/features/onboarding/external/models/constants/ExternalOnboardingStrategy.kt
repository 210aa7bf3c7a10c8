package com.syrino.android.features.onboarding.external.models.constants

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen as S

/** The onboarding flows a user can go through from outside the app, each a series of screens. */
enum class ExternalOnboardingStrategy(vararg val screens: S) {
    SIGN_IN(S.SIGN_IN),
    FORGOT_PASSWORD(S.FORGOT_PASSWORD, S.FORGOT_PASSWORD_SENDING, S.PASSWORD_SENT),
    NETWORK_SIGN_UP(S.SIGN_UP),
    NETWORK_SIGN_IN(S.SIGN_IN),
    CREATE_NETWORK(S.SIGN_UP, S.NETWORK_CATEGORY, S.NETWORK_NAME, S.RAISE_CURTAIN),
    REQUEST_NETWORKS(S.NETWORK_SEARCH),
    LAUNCH_MULTI_TENANT(S.CHOOSER, S.NETWORK_SEARCH, S.SIGN_UP),
    ACCOUNT_MANAGEMENT(S.ACCOUNT_MANAGEMENT),
    MEMBERSHIP_STATUS(S.MEMBERSHIP_STATUS),
    QUESTIONS_GATE(S.SCREENING_QUESTIONS),
    PRIVATE_QUESTIONS_AND_APPROVAL(S.SCREENING_QUESTIONS, S.COMPLETION),
    PAID_QUESTIONS_AND_APPROVAL(S.SCREENING_QUESTIONS),
    PLAN_MODIFICATION(S.MEMBERSHIP_STATUS),
    COMPLETION(S.COMPLETION),
}
