/*
 * Records the plan choice for the onboarding: the plans are read from the shared bundle on each
 * access, and a pick is saved in shared state before the strategy moves on.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The choice of the plan to join the bundle on. */
class InternalPlanSelectionFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    /**
     * Re-reads InternalOnboarding.state.bundle on every access instead of keeping its own list.
     */
    val plans: List<PlanData> get() = InternalOnboarding.state.bundle.plans

    fun selectPlan(plan: PlanData) {
        InternalOnboarding.state.plan = plan
        goForward()
    }
}
