package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The onboarding of a user from outside the app: signing up, in, or creating a network. */
object ExternalOnboarding {
    @JvmField
    val navigator = ExternalOnboardingNavigator()

    @JvmField
    val userCredentials = ExternalUserCredentials()

    /** Title and message that the completion screen shows, set by [showStrategy]. */
    @StringRes
    var completionTitleRes: Int = 0
        private set

    @StringRes
    var completionMessageRes: Int = 0
        private set

    @JvmStatic
    fun getUserCredentials(): ExternalUserCredentials = userCredentials

    @JvmStatic
    fun isActive(): Boolean = navigator.isActive

    /** Begins [strategy] with a title and message for its screens. */
    @JvmStatic
    fun showStrategy(strategy: ExternalOnboardingStrategy, @StringRes titleRes: Int, @StringRes messageRes: Int) {
        completionTitleRes = titleRes
        completionMessageRes = messageRes
        navigator.beginStrategy(strategy)
    }
}
