package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The bundle's profile questions; answering all of them moves the onboarding on. */
class InternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    val questions get() = InternalOnboarding.requestAccess.questions

    fun setAnswer(questionId: Long, answer: String) {
        InternalOnboarding.requestAccess.answers[questionId] = answer
    }

    /** Checks the answers; [onDone] runs either way, and the flow goes on only when all are answered. */
    fun performSubmitAnswers(onDone: MNAction) {
        val complete = InternalOnboarding.requestAccess.isComplete()
        onDone.run()
        if (complete) goForward()
    }
}
