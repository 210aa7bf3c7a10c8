package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.InternalOnboardingNavigator
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import invite.handlers.NavigationAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The onboarding of a signed-in member into a bundle of the network: plan, payment, questions, approval. */
object InternalOnboarding {

    /** The bundle and plan being joined, with the invite token that came with it. */
    class State {
        var bundle: BundleData = BundleData()
        var plan: PlanData = PlanData()
        var bundleInviteToken: String? = null
    }

    @JvmField
    val navigator = InternalOnboardingNavigator()

    @JvmStatic
    var state = State()
        private set

    /** What the payment screens charge for; the same state as [state]. */
    @JvmStatic
    val paymentInfo: State
        get() = state

    @JvmStatic
    var requestAccess = InternalRequestAccess()
        private set

    @JvmStatic
    var membershipStatus = InternalMembershipStatus()
        private set

    private var scope: CoroutineScope? = null
    private var onComplete: MNAction? = null

    /** The plan gate types this app can take a member through. */
    @JvmStatic
    fun getSupportedGateTypes(): List<String> = listOf("free", "paid", "token")

    /**
     * Starts onboarding into [selectedPlan]'s bundle with [plan]; [skipPlanSelection] goes straight to
     * payment confirmation. [onComplete] runs once the member has joined.
     */
    @JvmStatic
    @JvmOverloads
    fun launchOnboarding(
        parentFragment: Any?,
        scope: CoroutineScope,
        selectedPlan: BundleData,
        plan: PlanData,
        inviteToken: String? = null,
        skipPlanSelection: Boolean = false,
        onComplete: MNAction? = null,
    ) {
        state = State().also {
            it.bundle = selectedPlan
            it.plan = plan
            it.bundleInviteToken = inviteToken
        }
        requestAccess = InternalRequestAccess()
        membershipStatus = InternalMembershipStatus()
        this.scope = scope
        this.onComplete = onComplete
        navigator.beginLaunch()
        navigator.beginStrategy(
            InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
            if (skipPlanSelection) InternalOnboardingScreen.PAYMENT_CONFIRMATION else InternalOnboardingScreen.PLAN_SELECTION
        )
    }

    /** The plan was paid for: the bundle's spaces are refreshed and onboarding completes. */
    @JvmStatic
    fun notifyPlanPurchasedSuccess() {
        val bundle = state.bundle
        scope?.launch { BundleSpacesUpdateLambda(bundle).invoke(this) }
        NavigationAction(20).run()
    }

    @JvmStatic
    fun onContainerFragmentDismissed() {
        navigator.reset()
        onComplete = null
    }

    internal fun onFinished(completed: Boolean) {
        val callback = onComplete
        onComplete = null
        if (completed) callback?.run()
    }
}
