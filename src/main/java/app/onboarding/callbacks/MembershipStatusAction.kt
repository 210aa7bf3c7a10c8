/*
 * Turns a membership status screen action into one call on InternalMembershipStatusFragmentModel,
 * picked by branch. Many branch values share a target: 1 to 6, 18 and any unlisted value retry, 9
 * to 11 jump to plan selection, and 12 to 14 run the model's pending action. The class holds only
 * the model and branch, so every decision beyond branch is made by the model or by
 * InternalOnboarding's current membership status.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import java.io.Serializable

/**
 * Runs one of the membership status screen's actions, chosen by [branch].
 */
class MembershipStatusAction(
    val model: InternalMembershipStatusFragmentModel,
    val branch: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (branch) {
            0 -> {
                // Branches 0, 7, 16 and 17 start a strategy with no screen given.
                model.beginStrategy(InternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
            }
            1 -> model.onRetry()
            2 -> model.onRetry()
            3 -> model.onRetry()
            4 -> model.onRetry()
            5 -> model.onRetry()
            6 -> model.onRetry()
            7 -> {
                model.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            }
            // Branch 8 refreshes the status instead of retrying.
            8 -> model.refreshStatus()
            9 -> {
                // Launches internal onboarding through the bypass call directly at PLAN_SELECTION.
                model.beginBypassStrategy(
                    InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
                    InternalOnboardingScreen.PLAN_SELECTION
                )
            }
            10 -> {
                model.beginBypassStrategy(
                    InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
                    InternalOnboardingScreen.PLAN_SELECTION
                )
            }
            11 -> {
                model.beginBypassStrategy(
                    InternalOnboardingStrategy.LAUNCH_INTERNAL_ONBOARDING,
                    InternalOnboardingScreen.PLAN_SELECTION
                )
            }
            // pendingAction is read when this runs, not when the action is built, so it follows
            // the model's latest value.
            12 -> model.pendingAction.run()
            13 -> model.pendingAction.run()
            14 -> model.pendingAction.run()
            15 -> {
                // Checks run in order and the first match wins; only a token-gated first plan goes
                // to WALLET_CONFIRMATION. A status that is both a non-paid bundle and token-gated
                // still lands on PAYMENT_CONFIRMATION.
                with(model) {
                    when {
                        InternalOnboarding.membershipStatus.isNonpaidBundle() -> {
                            beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                        }
                        InternalOnboarding.membershipStatus.isFirstPlanTokenGated() -> {
                            beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.WALLET_CONFIRMATION)
                        }
                        InternalOnboarding.membershipStatus.isFirstPlanFree() -> {
                            beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                        }
                        else -> {
                            beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION, InternalOnboardingScreen.PAYMENT_CONFIRMATION)
                        }
                    }
                }
            }
            16 -> {
                model.beginStrategy(InternalOnboardingStrategy.PAID_TAIL)
            }
            17 -> {
                model.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            }
            18 -> model.onRetry()
            else -> model.onRetry()
        }
    }
}
