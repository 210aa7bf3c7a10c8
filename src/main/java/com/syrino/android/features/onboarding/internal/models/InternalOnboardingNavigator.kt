/*
 * Drives the in-app onboarding as a chain of strategies. Each Strategy walks its enum's screen
 * list by an index, pushing one fragment per step, and hands control back to the navigator when it
 * runs past the end. The navigator keeps one current strategy, a flag for whether onboarding is
 * running, and every fragment it pushed, so finishing pops them all at once. Screen models capture
 * the current strategy when they are made, so finish events from an older strategy must be
 * ignored.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.ui.fragments.MBFragment

/** Runs the in-app onboarding: one strategy at a time, walking its screens in order. */
class InternalOnboardingNavigator {

    /** A running flow; [type] fixes its screens. */
    inner class Strategy(val type: InternalOnboardingStrategy) {
        private val screens = type.screens.toList()
        /**
         * Index of the shown screen; it is -1 before begin, so currentScreen then reads NONE.
         */
        private var index = -1

        val currentScreen: InternalOnboardingScreen
            get() = screens.getOrElse(index) { InternalOnboardingScreen.NONE }

        fun begin(screen: InternalOnboardingScreen) {
            // Starts one before the wanted screen so that goForward lands on it:
            // PAYMENT_CONFIRMATION in PLAN_MODIFICATION gives indexOf 1, index 0, then screen 1.
            // NONE or a screen not in the list gives -1, which is coerced to 0, so the first
            // screen shows.
            index = screens.indexOf(screen).coerceAtLeast(0) - 1
            goForward()
        }

        /** Shows the next screen, or ends the strategy after its last one. */
        fun goForward() {
            // For a strategy with no screens, such as ABORT, index -1 makes 0 >= 0 true at once,
            // so begin finishes it without showing anything.
            if (index + 1 >= screens.size) {
                onStrategyFinished(this)
                return
            }
            index++
            // Whatever pops the screen (a back too) steps the index back with it.
            createFragment(currentScreen)?.let { shown.add(it); FragmentNavigator.showFragment(it) { index-- } }
        }

        /** Shows the screen before; from the first one the onboarding stops. */
        fun goBack() {
            // Otherwise the back press pops the top screen, and the callback given to showFragment
            // lowers index to match.
            if (index <= 0) abort() else FragmentNavigator.handleBackPressed()
        }
    }

    var isActive: Boolean = false
        private set

    /** The screens shown since the onboarding began; they all close when it ends. */
    private val shown = ArrayList<MBFragment>()

    var currentStrategy: Strategy = Strategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING)
        private set

    fun beginLaunch() {
        isActive = true
    }

    @JvmOverloads
    fun beginStrategy(type: InternalOnboardingStrategy, screen: InternalOnboardingScreen = InternalOnboardingScreen.NONE) {
        isActive = true
        currentStrategy = Strategy(type)
        currentStrategy.begin(screen)
    }

    fun beginCompletion() = beginStrategy(InternalOnboardingStrategy.COMPLETION)

    private fun onStrategyFinished(strategy: Strategy) {
        // A model that holds an older, replaced strategy can still call goForward; only the
        // current strategy may end or redirect the flow.
        if (strategy !== currentStrategy) return
        // COMPLETION and ABORT end the onboarding; every other strategy, MEMBERSHIP_STATUS
        // included, moves on to the membership status screen.
        when (strategy.type) {
            InternalOnboardingStrategy.COMPLETION -> finish(true)
            InternalOnboardingStrategy.ABORT -> abort()
            // The member withdrew: their status in the bundle is cancelled, then the onboarding stops.
            InternalOnboardingStrategy.CANCEL_PROGRESS -> InternalOnboarding.membershipStatus.cancelMembershipStatus(InternalOnboarding.state.bundle.id,
                { abort() }) { OnboardingCallbackConsumer(2).accept(it!!) }
            else -> beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
        }
    }

    private fun abort() = finish(false)

    private fun finish(completed: Boolean) {
        // A second finish, such as an abort after completion, does nothing, so screens are popped
        // and onFinished is called once per run.
        if (!isActive) return
        isActive = false
        FragmentNavigator.popScreens(shown)
        shown.clear()
        InternalOnboarding.onFinished(completed)
    }

    /**
     * Returns to the launch strategy before it has begun, without popping screens or calling
     * onFinished.
     */
    fun reset() {
        isActive = false
        currentStrategy = Strategy(InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING)
    }

    private fun createFragment(screen: InternalOnboardingScreen): MBFragment? = when (screen) {
        InternalOnboardingScreen.PLAN_SELECTION -> InternalPlanSelectionFragment()
        InternalOnboardingScreen.PAYMENT_CONFIRMATION -> InternalNonpaidPlanBuyFragment()
        InternalOnboardingScreen.WALLET_CONFIRMATION -> InternalSelectWalletFragment()
        InternalOnboardingScreen.MEMBERSHIP_STATUS -> InternalMembershipStatusFragment()
        InternalOnboardingScreen.SCREENING_QUESTIONS -> InternalScreeningQuestionsFragment()
        InternalOnboardingScreen.PENDING_APPROVAL -> InternalAlertPendingApprovalFragment()
        else -> null
    }
}
