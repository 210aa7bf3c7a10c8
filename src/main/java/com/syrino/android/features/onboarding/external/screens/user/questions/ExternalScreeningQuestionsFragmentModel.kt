/*
 * Builds one multi-line edit model per question of the shared request access. Each model is
 * prefilled with any saved answer and writes every change back to the request access. After each
 * change, and once at construction, the footer's next button is enabled only when the request
 * access reports itself complete. The next click goes through a case index that subclasses
 * override. performSubmitAnswers posts all answers for the bundle, then calls onAnswersSubmitted,
 * which subclasses also replace.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import android.text.InputType
import app.callbacks3.IndexedFunction0
import app.callbacks3.SwitchConsumer
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/** The bundle's screening questions: one field per question; next submits the answers. */
open class ExternalScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    protected val requestAccess = ExternalOnboarding.requestAccess

    val answerModels: List<EditModel> = requestAccess.questions.map { question ->
        EditModel().apply {
            titleText = MNString.fromString(question.question)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            inputText = MNString.fromString(requestAccess.answers[question.id].orEmpty())
            // The question id stays on the model; the private subclass's refresh reads it back as
            // a Long to look the answer up again.
            dataTag = question.id
            onTextChanged = { answer ->
                requestAccess.setAnswer(question.id, answer)
                updateSubmitEnabled()
            }
        }
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel? by lazy {
        IndexedFunction0(this, 4)() as ViewScreenAnalyticsEventModel?
    }

    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel().apply {
        setNextButtonAsNext()
        // submitCaseIndex is read during the base constructor, before subclass initializers run,
        // so an override must not depend on subclass fields. The paid subclass's getter returns 4;
        // the base's returns 5.
        onNextClickHandler = SwitchConsumer(this@ExternalScreeningQuestionsFragmentModel, submitCaseIndex)
    }

    /** The case of the footer's submit click in [SwitchConsumer]. */
    protected open val submitCaseIndex: Int
        get() = 5

    /**
     * Runs after footerModel is assigned, because initializers run in declaration order; placed
     * earlier, footerModel would still be null and the button state would be skipped.
     */
    init {
        updateSubmitEnabled()
    }

    fun updateSubmitEnabled() {
        footerModel?.apply {
            nextButtonEnabled = requestAccess.isComplete()
            markDirty()
        }
    }

    /** Submits the answers; [onDone] runs once they are saved, before the flow goes on. */
    fun performSubmitAnswers(onDone: MNAction) {
        // For example, answers {7: "yes"} become {"answers": [{"question_id": 7, "answer":
        // "yes"}]}.
        val body = mapOf("answers" to requestAccess.answers.map { (id, answer) -> mapOf("question_id" to id, "answer" to answer) })
        val bundleId = ExternalOnboarding.userCredentials.bundle.id
        CommandExecutor.enqueue<Unit>(Command("POST", "bundles/$bundleId/profile_question_answers", body = body), handler,
            { onAnswersSubmitted(onDone) },
            {
                // On failure the next button is marked idle again and the error is shown; onDone
                // is not run.
                footerModel?.markNextButtonIdle()
                DialogUtil.showError(it)
            },
        )
    }

    /**
     * The base runs onDone and then moves forward; the paid and private subclasses hand onDone to
     * their own dispatch instead.
     */
    protected open fun onAnswersSubmitted(onDone: MNAction) {
        onDone.run()
        goForward()
    }
}
