package com.syrino.android.features.onboarding.external.models

import app.callbacks4.SessionResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The stack of running onboarding strategies. A strategy begun with `stacked` runs on top of the
 * current one, which resumes when it ends; otherwise it replaces the current one.
 */
class ExternalOnboardingNavigator {
    private val strategies = ArrayDeque<BaseExternalOnboardingStrategy>()

    /** Every strategy begun: a screen keeps the index of the one it was made for, which a turn hands to the screen it makes again. */
    val begun = ArrayList<BaseExternalOnboardingStrategy>()

    val currentIndex: Int
        get() = begun.indexOf(strategies.lastOrNull())

    val isActive: Boolean
        get() = strategies.isNotEmpty()

    val currentStrategy: BaseExternalOnboardingStrategy
        get() = strategies.lastOrNull() ?: throw IllegalStateException("No onboarding strategy is running")

    fun beginStrategy(
        type: ExternalOnboardingStrategy,
        screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        clearStack: Boolean = false,
        stacked: Boolean = false,
    ) {
        if (clearStack) strategies.clear() else if (!stacked) strategies.removeLastOrNull()
        val strategy = if (type == ExternalOnboardingStrategy.CREATE_NETWORK) ExternalNetworkCreationPrimeStrategy() else BaseExternalOnboardingStrategy(type)
        strategies.addLast(strategy)
        begun += strategy
        strategy.begin(screen)
    }

    fun beginMembershipStatus() = beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)

    fun beginNetworkSignIn() = beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)

    fun beginCompletion() = beginStrategy(ExternalOnboardingStrategy.COMPLETION)

    /** [strategy] goes on or back while none runs (a flow it gave way to went back from its first screen): it runs again. */
    fun resume(strategy: BaseExternalOnboardingStrategy) {
        if (!isActive) strategies.addLast(strategy)
    }

    fun popCurrentStrategy() {
        strategies.removeLastOrNull()
    }

    /**
     * The last screen of [strategy] is done: the strategy below it, if any, goes on; after the last
     * one the membership status is loaded and, with nothing to resolve, the app core starts signed in.
     */
    fun onStrategyFinished(strategy: BaseExternalOnboardingStrategy) {
        strategies.remove(strategy)
        strategies.lastOrNull()?.goForward() ?: checkMembershipStatus(null)
    }

    /** Loads the membership status; what is left to resolve shows in its flow, and with nothing left the app core starts signed in. */
    fun checkMembershipStatus(handler: SubscriptionHandler?) = AppSession.membershipStatus.refresh(handler) {
        SessionResultConsumer(1, MNConsumer { if (it == false) { strategies.clear(); App.launchAppCore(true) } }).accept(AppSession.membershipStatus.problem)
    }
}
