package com.syrino.android.features.web3.screens

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Buys the plan with the wallet picked during the outside-the-app onboarding. */
class ExternalWalletConfirmationModel(handler: SubscriptionHandler, val confirmModel: ConfirmWalletModel) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    /** Pays for the plan; on success [onDone] runs and the onboarding goes on, otherwise [onError] gets the error. */
    fun beginAccess(fragment: MBFragment, onDone: MNAction, onError: MNConsumer<in CommandError>) {
        confirmModel.markBusy()
        PaymentController.buyBundle(fragment, confirmModel.bundle, confirmModel.plan.id, confirmModel.wallet, {
            confirmModel.markIdle()
            DispatchAction(onDone, this, 18).run()
        }, {
            confirmModel.markIdle()
            onError.accept(it)
        })
    }
}
