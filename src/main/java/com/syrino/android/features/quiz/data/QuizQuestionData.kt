package com.syrino.android.features.quiz.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A question of a course quiz and the answers to pick from. */
class QuizQuestionData : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("text") var text: String = ""
    @SerializedName("answers") var answers: List<QuizAnswerData> = emptyList()

    override fun isEmpty(): Boolean = id == 0L
}

/** One answer of a [QuizQuestionData]; [isCorrect] marks the right one. */
class QuizAnswerData : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("text") var text: String = ""
    @SerializedName("correct") var isCorrect: Boolean = false
}
