package com.syrino.android.features.onboarding.internal.screens.user.questions

import app.chat.internal.CallbackConsumer
import app.livebroadcast.actions.PairedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The bundle's profile questions; answering all of them moves the onboarding on. */
class InternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    val questions get() = InternalOnboarding.requestAccess.questions

    fun setAnswer(questionId: Long, answer: String) {
        InternalOnboarding.requestAccess.answers[questionId] = answer
    }

    /** Sends the answers once all are given; [onDone] runs either way, and the flow goes on once they are saved. */
    fun performSubmitAnswers(onDone: MNAction) {
        val requestAccess = InternalOnboarding.requestAccess
        if (!requestAccess.isComplete()) return onDone.run()
        NetworkPresenter.submitProfileQuestionAnswers(handler, InternalOnboarding.paymentInfo.bundle.id, requestAccess.answers, PairedAction(onDone, this, 26), CallbackConsumer(16, onDone))
    }
}
