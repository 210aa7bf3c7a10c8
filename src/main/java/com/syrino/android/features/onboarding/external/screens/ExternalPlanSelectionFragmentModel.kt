/*
 * Supplies the plan chooser. Plans are read live from the bundle in the shared credentials;
 * choosing one stores it there and goes forward. The sign-in button hands off to a switch
 * consumer, and a companion helper reports whether a user token is present.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.SwitchConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The plans of the chosen bundle; choosing one moves the flow on. Members of the network sign in instead. */
class ExternalPlanSelectionFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /**
     * A getter, so each read returns the current bundle's plans instead of a list captured at
     * construction.
     */
    val plans: List<PlanData>
        get() = ExternalOnboarding.userCredentials.bundle.plans

    val signInButton: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromString("Already a member? Sign in")
        onClickHandler = SwitchConsumer(this@ExternalPlanSelectionFragmentModel, handler, 24)
    }

    fun selectPlan(plan: PlanData) {
        // Stored before goForward, so anything that runs after the move already reads this plan.
        ExternalOnboarding.userCredentials.plan = plan
        goForward()
    }

    companion object {
        /**
         * Lets Java callers use it as ExternalPlanSelectionFragmentModel.isSignedIn().
         */
        @JvmStatic
        fun isSignedIn(): Boolean = AppSession.hasUserToken()
    }
}
