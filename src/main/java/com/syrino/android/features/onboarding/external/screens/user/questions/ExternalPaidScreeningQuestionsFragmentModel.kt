package com.syrino.android.features.onboarding.external.screens.user.questions

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The screening questions of a paid bundle, answered before the payment is approved. */
class ExternalPaidScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler) {
    override val submitCaseIndex: Int
        get() = 4

    override fun onAnswersSubmitted(onDone: MNAction) = DispatchAction(onDone, this, 21).run()
}
