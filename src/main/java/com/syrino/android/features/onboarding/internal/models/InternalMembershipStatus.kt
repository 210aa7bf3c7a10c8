package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The member's status in the bundle being joined, as the server last reported it. */
class InternalMembershipStatus {
    var statusData: InternalMembershipStatusData = InternalMembershipStatusData()

    var membershipStatusData: InternalMembershipStatusData
        get() = statusData
        set(value) {
            statusData = value
        }

    private val bundle get() = statusData.bundle.takeIf { it.isNotEmpty() } ?: InternalOnboarding.state.bundle

    fun isNonpaidBundle(): Boolean = bundle.isNonpaid

    fun isFirstPlanTokenGated(): Boolean = bundle.plans.firstOrNull()?.isTokenGated() ?: false

    fun isFirstPlanFree(): Boolean = bundle.plans.firstOrNull()?.let { it.amount == 0L } ?: false

    /** Fetches the member's status for the selected plan of [bundleId] again. */
    fun refreshMembershipStatus(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) {
        val info = InternalOnboarding.paymentInfo
        NetworkPresenter.createInternalMembershipStatus(handler, AppSession.currentUser.id, info.plan.id, info.bundleInviteToken, { data ->
            statusData = data
            onSuccess.run()
        }, onError)
    }
}
