package com.syrino.android.features.quiz.components

import com.syrino.android.features.quiz.data.QuizAnswerData
import com.syrino.android.features.quiz.data.QuizQuestionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The outcome of a quiz: a row a question in [data]. */
class QuizResultsModel(val data: List<Item>) : BaseComponentModel() {
    val correctCount: Int get() = data.count { it.isCorrect }

    /** A question and the answer the member picked, if any. */
    class Item(val question: QuizQuestionData, val answer: QuizAnswerData?) {
        val isCorrect: Boolean get() = answer?.isCorrect == true
    }
}
