package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData

/** The bundle's profile questions and the member's answers, by question id. */
class InternalRequestAccess {
    var questions: List<BundleData.ProfileQuestion> = emptyList()

    val answers: MutableMap<Long, String> = LinkedHashMap()

    fun restoreAnswers(list: List<RequestAccessAnswerListData.Answer>) {
        answers.clear()
        list.forEach { answers[it.questionId] = it.answer }
    }

    /** True when every question has a non-blank answer. */
    fun isComplete(): Boolean = questions.all { !answers[it.id].isNullOrBlank() }
}
