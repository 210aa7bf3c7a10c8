package com.syrino.android.features.onboarding.internal.models

import app.actions3.TargetedAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The state of one in-app onboarding screen, run by the strategy that was current when it was made. */
open class BaseInternalOnboardingFragmentModel(val handler: SubscriptionHandler) {
    val strategy: InternalOnboardingNavigator.Strategy = InternalOnboarding.navigator.currentStrategy

    val headerModel = InternalOnboardingHeaderModel()

    val footerModel = InternalOnboardingFooterModel()

    fun goForward() = strategy.goForward()

    @JvmOverloads
    fun beginStrategy(type: InternalOnboardingStrategy, screen: InternalOnboardingScreen = InternalOnboardingScreen.NONE) =
        InternalOnboarding.navigator.beginStrategy(type, screen)

    /** Begins [type] at [screen], leaving the current screen off the back stack. */
    fun beginBypassStrategy(type: InternalOnboardingStrategy, screen: InternalOnboardingScreen) {
        FragmentNavigator.handleBackPressed()
        beginStrategy(type, screen)
    }

    /** The host approved the member's request to join: the flow goes on. */
    open fun onInviteRequestAccepted(update: InviteRequestUpdateData) = TargetedAction(this, 7).run()

    open fun onInviteRequestRejected() {
        beginStrategy(InternalOnboardingStrategy.ABORT)
    }

    /** The header's close button: the onboarding stops. */
    open fun onHeaderClicked() = beginStrategy(InternalOnboardingStrategy.ABORT)

    open fun onFooterBackClicked() = strategy.goBack()
}
