package com.syrino.android.features.onboarding.external.models

import app.actions2.ContextualAction
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The state of one onboarding screen, run by the strategy that was current when its screen was made. */
open class BaseExternalOnboardingComponentFragmentModel(val handler: SubscriptionHandler) {
    val strategy: BaseExternalOnboardingStrategy = (handler as? BaseExternalOnboardingComponentFragment<*>)?.strategy ?: ExternalOnboarding.navigator.currentStrategy

    val strategyType: ExternalOnboardingStrategy
        get() = strategy.type

    /** The screen of the strategy this model was made for. */
    val screen: ExternalOnboardingScreen = strategy.currentScreen

    open var footerModel: ExternalOnboardingFooterModel? = null

    /** The network the user is joining. */
    open val contextualNetwork: Network
        get() = AppSession.getIntermediateNetwork()

    open val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? = null

    open fun onComponentsCreated() {}

    open fun goForward() = strategy.goForward()

    open fun goBack() = strategy.goBack()

    /** The host approved the user's request to join: the flow goes on. */
    open fun onInviteRequestAccepted(update: InviteRequestUpdateData) {
        strategy.goForward()
    }

    /** The host turned the request down: the membership status shows it. */
    open fun onInviteRequestRejected() = ContextualAction(this, 4).run()

    fun beginStrategy(
        type: ExternalOnboardingStrategy,
        screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE,
        clearStack: Boolean = false,
        stacked: Boolean = false,
    ) = ExternalOnboarding.navigator.beginStrategy(type, screen, clearStack, stacked)
}
