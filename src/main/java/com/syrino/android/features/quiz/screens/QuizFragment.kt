/*
 * Shows a course item's quiz in a frame where the QuizQuestionFragment for the current index is
 * swapped in, with one footer button whose action and label depend on the QuizViewModel's state.
 * On setup, questions are fetched only if the view model holds none. The current question is then
 * shown, or an error dialog if the fetch failed. Results replace both the question fragment and
 * the body, and the button is hidden.
 */
package com.syrino.android.features.quiz.screens

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.actions5.SwitchAction
import app.dispatch6.DispatchingAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.components.QuizResultsComposite
import com.syrino.android.features.quiz.viewmodel.QuizViewModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import components.ComponentValueSupplier
import kotlinx.coroutines.launch

/**
 * The quiz of a course item, a question at a time ([QuizQuestionFragment]). The footer button
 * goes to the next question, then sends the answers (SwitchAction 13), then shows the results
 * (DispatchingAction 23).
 */
class QuizFragment : FullComponentFragment() {
    val courseItem: CourseItemCard by lazy { ComponentValueSupplier(this, 27).invoke() as CourseItemCard }

    /**
     * Scoped to this fragment, so the questions, picked answers and currentIndex outlive a
     * recreated view. Child QuizQuestionFragments reach it through their parent.
     */
    val viewModel: QuizViewModel by lazy {
        ViewModelProvider(this, QuizViewModel.Factory(courseItem.postId))[QuizViewModel::class.java]
    }

    /**
     * actionComponent and submitButton both return this same object, so markIdle or gone through
     * either acts on the one footer button.
     */
    val actionButton = ButtonComponent(ButtonModel())

    /** The footer button, while it sends the answers. */
    val actionComponent: ButtonComponent get() = actionButton

    /** The footer button, once the answers are sent and it opens the results. */
    val submitButton: ButtonComponent get() = actionButton

    /**
     * The generated id lets the child fragment manager find the frame, both to replace the
     * question shown and to remove it before the results.
     */
    private val questionContainerId = View.generateViewId()

    override fun onSetupComponents() {
        actionButton.model.setOnClickHandler {
            when {
                // isSubmitted is checked first because isLastQuestion stays true after submission.
                // Without this order, a tap on the results button would submit again.
                viewModel.isSubmitted -> DispatchingAction(this, 23).run()
                viewModel.isLastQuestion -> SwitchAction(this, viewModel, 13).run()
                else -> showQuestion(viewModel.currentIndex + 1)
            }
        }
        addFooterComponent(actionButton.withDefaultHorizontalMargins())
        addBodyComponent(ViewComponent(FrameLayout(viewContext).apply { id = questionContainerId }))
        viewLifecycleOwner.lifecycleScope.launch {
            // When questions are already loaded, result is null, which is not a Failure, so the
            // saved currentIndex is shown again.
            val result = if (viewModel.questions.isEmpty()) viewModel.loadQuestions() else null
            if (result is SimpleResult.Failure) DialogUtil.showError(result.error) else showQuestion(viewModel.currentIndex)
        }
    }

    private fun showQuestion(index: Int) {
        viewModel.currentIndex = index
        childFragmentManager.beginTransaction().replace(questionContainerId, QuizQuestionFragment.create(index)).commit()
        updateActionButton()
        // Passes DispatchingLambda 24 whether the shown question already has a picked answer. An
        // index past the end gives a null id, which is not a key, so the flag is false.
        DispatchingLambda(this, 24).invoke(viewModel.questions.getOrNull(index)?.id in viewModel.selectedAnswers)
    }

    private fun updateActionButton() {
        val text = if (viewModel.isSubmitted) "See results" else if (viewModel.isLastQuestion) "Submit" else "Next"
        actionButton.model.setButtonText(MNString.fromString(text)).markDirty()
    }

    /** An answer of the current question was picked; the button may go on. */
    fun onAnswerSelected() {
        DispatchingLambda(this, 24).invoke(true)
    }

    suspend fun submitQuiz(viewModel: QuizViewModel) {
        val result = viewModel.submit()
        // Marked idle whatever the outcome. After a failure, isSubmitted stays false, so the label
        // still reads "Submit" and another tap retries.
        actionComponent.model.markIdle()
        if (result is SimpleResult.Failure) DialogUtil.showError(result.error)
        updateActionButton()
    }

    fun displayQuizResults() {
        // commitNow removes the question fragment at once, before the body holding its frame is
        // cleared.
        childFragmentManager.findFragmentById(questionContainerId)?.let { childFragmentManager.beginTransaction().remove(it).commitNow() }
        clearBodyComponents()
        addBodyComponent(QuizResultsComposite(viewModel.buildResults()))
        submitButton.model.markIdle()
        submitButton.model.gone()
    }

    override fun isPopupNavigation() = true

    companion object {
        /** The quiz of [courseItem], which ComponentValueSupplier 27 reads back. */
        @JvmStatic
        fun create(courseItem: CourseItemCard): QuizFragment = QuizFragment().apply { arguments = bundleOf("quiz_questions" to courseItem) }
    }
}
