/*
 * Keeps a quiz's questions, its picks keyed by question id and the current index across the quiz
 * screens. request turns CommandExecutor's success and failure callbacks into a suspending
 * SimpleResult through a CompletableDeferred. loadQuestions changes questions only on success.
 * submit posts every pick and sets isSubmitted only on success, so a failed call leaves the state
 * as it was.
 */
package com.syrino.android.features.quiz.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.components.QuizResultsModel
import com.syrino.android.features.quiz.data.QuizAnswerData
import com.syrino.android.features.quiz.data.QuizQuestionData
import kotlinx.coroutines.CompletableDeferred

/** The quiz of course item [postId]: its questions, the answers picked so far, and sending them. */
class QuizViewModel(val postId: Long) : ViewModel() {
    var questions: List<QuizQuestionData> = emptyList()
        private set

    /** The picked answer of each question, by question id. */
    val selectedAnswers = LinkedHashMap<Long, QuizAnswerData>()

    var currentIndex: Int = 0

    var isSubmitted: Boolean = false
        private set

    /**
     * True on the last index, and also when there are no questions: with size 0 the bound is -1,
     * so index 0 already counts as last.
     */
    val isLastQuestion: Boolean get() = currentIndex >= questions.size - 1

    suspend fun loadQuestions(): SimpleResult<List<QuizQuestionData>, CommandError> {
        val result = request<List<QuizQuestionData>>(
            Command("GET", "posts/$postId/quiz_questions", object : TypeToken<List<QuizQuestionData>>() {}.type)
        )
        if (result is SimpleResult.Success) questions = result.data
        return result
    }

    fun select(question: QuizQuestionData, answer: QuizAnswerData) {
        // A later pick for the same question overwrites the earlier one, so at most one answer per
        // question is sent.
        selectedAnswers[question.id] = answer
    }

    /** Sends the picked answers; the quiz counts as submitted once the server took them. */
    suspend fun submit(): SimpleResult<Unit, CommandError> {
        // Unanswered questions are absent. Picks keep the order in which their questions were
        // first answered, giving for example answers = [{question_id 7, answer_id 31}].
        val body = mapOf("answers" to selectedAnswers.map { (questionId, answer) -> mapOf("question_id" to questionId, "answer_id" to answer.id) })
        val result = request<Unit>(Command("POST", "posts/$postId/quiz_responses", Unit::class.java, body = body))
        if (result is SimpleResult.Success) isSubmitted = true
        return result
    }

    /** Each question with the answer picked and whether it was right. */
    fun buildResults(): QuizResultsModel =
        QuizResultsModel(questions.map { QuizResultsModel.Item(it, selectedAnswers[it.id]) })

    private suspend fun <T> request(command: Command): SimpleResult<T, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<T, CommandError>>()
        CommandExecutor.enqueue<T>(command, null, { deferred.complete(SimpleResult.Success(it)) }, { deferred.complete(SimpleResult.Failure(it)) })
        // await suspends until either callback completes the deferred. A second completion is
        // ignored.
        return deferred.await()
    }

    class Factory(private val postId: Long) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = QuizViewModel(postId) as T
    }
}
