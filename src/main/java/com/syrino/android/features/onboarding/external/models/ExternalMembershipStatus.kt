package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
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

    /** Creates the membership status of the signed-up user for [planId] of [bundleId]. */
    fun createMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        inviteToken: String?,
        onSuccess: MNAction?,
        onError: MNConsumer<in CommandError>?,
    ) {
        NetworkPresenter.createInternalMembershipStatus(handler, AppSession.currentUser.id, planId, inviteToken, { data ->
            membershipStatusData = ExternalMembershipStatusData().also {
                it.id = data.id
                it.planId = data.planId
                it.bundle = data.bundle
                it.profileQuestionsAnswered = data.profileQuestionsAnswered
            }
            externalMembershipProblem = ExternalMembershipProblem.NONE
            onSuccess?.run()
        }, onError)
    }
}
