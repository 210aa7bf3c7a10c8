package com.syrino.android.features.onboarding.external.models

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData

/** The screening questions of the bundle being joined, and the answers given so far by question id. */
class ExternalRequestAccess {
    var questions: List<BundleData.ProfileQuestion> = emptyList()
    val answers: MutableMap<Long, String> = linkedMapOf()

    fun setAnswer(questionId: Long, answer: String) {
        if (answer.isBlank()) answers.remove(questionId) else answers[questionId] = answer
    }

    fun restoreAnswers(saved: List<RequestAccessAnswerListData.Answer>) {
        answers.clear()
        saved.forEach { setAnswer(it.questionId, it.answer) }
    }

    /** True when every question has an answer. */
    fun isComplete(): Boolean = questions.all { !answers[it.id].isNullOrBlank() }
}
