package com.syrino.android.features.onboarding.internal.screens

import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Confirms joining the bundle on the selected plan. */
class InternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    val bundle get() = InternalOnboarding.paymentInfo.bundle
    val plan get() = InternalOnboarding.paymentInfo.plan

    /** Buys the plan (a free one needs no payment); on success the strategy goes on, a failure goes through [handleBuyError]. */
    fun buy(fragment: MBFragment, onDone: MNAction) {
        // A free plan is joined without a payment; the membership status step records it on the server.
        if (plan.amount == 0L) {
            onDone.run()
            return goForward()
        }
        footerModel.markNextButtonBusy()
        PaymentController.buyBundle(fragment, bundle, plan.id, Wallet(), {
            footerModel.markNextButtonIdle()
            onDone.run()
            goForward()
        }, CallbackDispatcher(fragment, this, onDone, 28))
    }

    fun handleBuyError(error: CommandError, fragment: MBFragment, onDone: MNAction) {
        footerModel.markNextButtonIdle()
        if (fragment.isAdded) DialogUtil.showError(error)
        onDone.run()
    }
}
