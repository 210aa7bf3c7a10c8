/*
 * Turns the server's membership status into one InternalMembershipProblem and the action the
 * footer runs for it. refreshStatus fetches the status for the payment bundle. On success,
 * onStatusRefreshed classifies the status and hands the problem to a consumer built on this model,
 * while handleProblem stores the problem, picks pendingAction and tells the screen through
 * onProblemChanged.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import app.onboarding.callbacks.MembershipStatusAction
import app.onboarding.callbacks.MembershipStatusConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.CancelProgressModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.presenters.utils.SubscriptionHandler
import invite.handlers.NavigationAction

/** Where the member's joining of the bundle stands, and the step that moves it on. */
class InternalMembershipStatusFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    val progressView = CancelProgressModel().also { it.onCancelHandler = MembershipStatusConsumer(this, 0) }

    /**
     * Changed only in handleProblem, which as a companion member may use the private setter.
     */
    var problem: InternalMembershipProblem = InternalMembershipProblem.NONE
        private set

    /** What the retry button runs for the current [problem]. */
    var pendingAction: MNAction = MembershipStatusAction(this, 8)
        private set

    fun refreshStatus() {
        progressView.show()
        InternalOnboarding.membershipStatus.refreshMembershipStatus(handler, InternalOnboarding.paymentInfo.bundle.id,
            { onStatusRefreshed() }, MembershipStatusConsumer(this, 2))
    }

    fun onRetry() = refreshStatus()

    private fun onStatusRefreshed() {
        val status = InternalOnboarding.membershipStatus.statusData
        // The progress view stays visible only when a status exists.
        progressView.toggleVisible(!status.isEmpty())
        // The checks run in order and the first match wins. Status id 9, two profile questions
        // answered and status pending gives PENDING_APPROVAL; the same status with the questions
        // unanswered gives PRIVATE_QUESTIONS_UNANSWERED.
        val problem = when {
            status.isEmpty() -> InternalMembershipProblem.PLAN_UNAVAILABLE
            status.bundle.profileQuestions.isNotEmpty() && !status.profileQuestionsAnswered -> InternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
            status.status == "pending" -> InternalMembershipProblem.PENDING_APPROVAL
            else -> InternalMembershipProblem.NONE
        }
        // Copied into shared request-access state on every refresh, where
        // InternalRequestAccess.isComplete checks the answers against them.
        InternalOnboarding.requestAccess.questions = status.bundle.profileQuestions
        MembershipStatusConsumer(this, 1).accept(problem)
    }

    /** Runs when [problem] changes, so the screen can show it. */
    var onProblemChanged: MNAction? = null

    companion object {
        @JvmStatic
        fun handleProblem(model: InternalMembershipStatusFragmentModel, problem: InternalMembershipProblem) {
            model.problem = problem
            model.pendingAction = when (problem) {
                InternalMembershipProblem.NONE -> NavigationAction(21)
                InternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED -> MembershipStatusAction(model, 0)
                InternalMembershipProblem.PENDING_APPROVAL -> MembershipStatusAction(model, 8)
                InternalMembershipProblem.PAYMENT_REQUIRED -> MembershipStatusAction(model, 16)
                InternalMembershipProblem.PLAN_UNAVAILABLE -> MembershipStatusAction(model, 7)
            }
            // With NONE there is nothing left for the member to do, so its action runs right after
            // the screen is updated, without a tap.
            model.onProblemChanged?.run()
            if (problem == InternalMembershipProblem.NONE) model.pendingAction.run()
        }
    }
}
