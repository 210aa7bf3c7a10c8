package com.syrino.android.features.onboarding.external.screens.user.questions

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The screening questions of a private network, answered before the hosts approve the request. */
class ExternalPrivateScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler) {

    /** Shows the current answers again. */
    fun refresh() {
        answerModels.forEach { model ->
            model.inputText = MNString.fromString(requestAccess.answers[model.dataTag as Long].orEmpty())
            model.markDirty()
        }
    }

    override fun onAnswersSubmitted(onDone: MNAction) = DispatchAction(onDone, this, 22).run()
}
