package com.syrino.android.features.aboutmegenerator.data

import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import java.io.Serializable

/** The introduction writer's questions and the member's answers, by question tag. */
class AboutMeQuestions(val questions: List<Question> = emptyList()) : Serializable {
    private val answers = LinkedHashMap<String, String>()

    /** The answers given so far, by question tag. */
    val answersByTag: Map<String, String> get() = answers

    fun setAnswer(tag: String, answer: String) {
        answers[tag] = answer
    }

    fun clearAllAnswers() = answers.clear()

    /** One question: its [tag] and [text]. */
    data class Question(val tag: String, val text: String) : Serializable

    companion object {
        @JvmStatic
        fun createFromData(data: AboutMeQuestionsData): AboutMeQuestions =
            AboutMeQuestions(data.questions.map { Question(it.tag, it.text) })
    }
}
