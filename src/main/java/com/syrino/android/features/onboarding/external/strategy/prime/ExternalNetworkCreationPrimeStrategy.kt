/*
 * A network creation strategy that reuses the base screen walk for the create network type and
 * changes only the sign up view model. Every other screen's model still comes from the base, so
 * screens it does not support still throw there.
 */
package com.syrino.android.features.onboarding.external.strategy.prime

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkCreateSignUpFragmentModel
import com.syrino.android.features.onboarding.external.strategy.BaseExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Creating a new network: the user signs up before the network exists. */
class ExternalNetworkCreationPrimeStrategy : BaseExternalOnboardingStrategy(ExternalOnboardingStrategy.CREATE_NETWORK) {
    /**
     * Sign up gets the network creation sign up model in place of the join sign up model the base
     * would build.
     */
    override fun createViewModel(handler: SubscriptionHandler, screen: ExternalOnboardingScreen): BaseExternalOnboardingComponentFragmentModel =
        if (screen == ExternalOnboardingScreen.SIGN_UP) ExternalNetworkCreateSignUpFragmentModel(handler) else super.createViewModel(handler, screen)
}
