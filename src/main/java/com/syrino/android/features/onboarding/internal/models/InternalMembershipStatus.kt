package com.syrino.android.features.onboarding.internal.models

import app.actions2.MultiAction
import app.onboarding.MembershipSessionConsumer
import app.onboarding.UserStateConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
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

    /** Fetches the member's status in [bundleId] again; MembershipSessionConsumer creates one for the selected plan when there is none. */
    fun refreshMembershipStatus(handler: SubscriptionHandler, bundleId: Long, onSuccess: MNAction, onError: MNConsumer<in CommandError>?) {
        NetworkPresenter.fetchInternalMembershipStatus(handler, bundleId,
            MembershipSessionConsumer(this, handler, bundleId, onSuccess, MNConsumer { onError?.accept(it as CommandError) }), onError)
    }

    /** Withdraws the member's status in [bundleId] on the server. */
    fun cancelMembershipStatus(bundleId: Long, onSuccess: MNAction, onError: MNConsumer<Any?>) {
        NetworkPresenter.cancelInternalMembershipStatus(null, bundleId, MultiAction(onSuccess, bundleId, 2), UserStateConsumer(bundleId, onError, 0))
    }
}
