/*
 * Tracks what keeps the user from full membership of the current network. refresh fetches the
 * status, copies the bundle and its profile questions into the shared ExternalOnboarding state,
 * and works out the problem. createMembershipStatus requests a membership and clears the problem
 * once it is made. Both set the problem before calling back, so a callback that reads problem sees
 * the new value.
 */
package com.syrino.android.features.onboarding.external.models

import app.dispatch7.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The membership state of the user signing up from outside the app, and what still blocks it. */
class ExternalMembershipStatus {
    var membershipStatusData: ExternalMembershipStatusData? = null
    var externalMembershipProblem: ExternalMembershipProblem = ExternalMembershipProblem.NONE

    val problem: ExternalMembershipProblem
        get() = externalMembershipProblem

    /** Loads the signed-in user's membership status in the current network and what still blocks it, then runs [onLoaded]. */
    fun refresh(handler: SubscriptionHandler?, onLoaded: MNAction) {
        // The path uses the session's current network as it is when refresh is called.
        val command = Command("GET", "networks/${AppSession.currentNetwork.id}/membership_status", ExternalMembershipStatusData::class.java)
        CommandExecutor.enqueue<ExternalMembershipStatusData>(command, handler, { data ->
            ExternalOnboarding.requestAccess.questions = data.bundle.profileQuestions
            ExternalOnboarding.userCredentials.bundle = data.bundle
            // The first matching case wins. For example, a non-empty status with
            // profileQuestionsAnswered false but an empty question list falls through to
            // PENDING_APPROVAL, because there is nothing left to answer.
            externalMembershipProblem = when {
                data.isEmpty -> ExternalMembershipProblem.NONE
                !data.profileQuestionsAnswered && data.bundle.profileQuestions.isNotEmpty() -> ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
                else -> ExternalMembershipProblem.PENDING_APPROVAL
            }
            // onLoaded runs only after a successful response; a failed request goes to the error
            // consumer instead.
            onLoaded.run()
        }, ResultConsumer(5)::accept)
    }

    /** Creates the membership status of the signed-up user for [planId] of [bundleId]. */
    fun createMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        inviteToken: String?,
        onSuccess: MNAction?,
        onError: MNConsumer<in CommandError>?,
    ) {
        NetworkPresenter.createInternalMembershipStatus(handler, bundleId, planId, inviteToken, {
            // Only success resets the problem; on failure, onError receives the error and the
            // problem is not touched here.
            externalMembershipProblem = ExternalMembershipProblem.NONE
            onSuccess?.run()
        }, onError)
    }
}
