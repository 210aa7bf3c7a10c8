/*
 * Shows one question of the parent QuizFragment's view model: its text, then one answer component
 * per option. An option starts selected when the view model already holds that answer's id for
 * this question. A tap marks only the tapped answer as selected, records the pick in the view
 * model, then notifies the parent. A position with no question leaves the body empty.
 */
package com.syrino.android.features.quiz.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.quiz.components.QuizAnswerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import components.ComponentValueSupplier

/** Question [position] of the parent [QuizFragment]'s quiz; tapping an answer picks it. */
class QuizQuestionFragment : FullComponentFragment() {
    val position: Int by lazy { ComponentValueSupplier(this, 28).invoke() as Int }

    /**
     * Works only while hosted as a child of QuizFragment. requireParentFragment throws when there
     * is no parent, and the cast fails for any other parent.
     */
    private val quiz: QuizFragment get() = requireParentFragment() as QuizFragment

    override fun onSetupComponents() {
        val viewModel = quiz.viewModel
        val question = viewModel.questions.getOrNull(position) ?: return
        addBodyComponent(TextComponent(TextModel().setText(question.text)).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        val answers = question.answers.map { answer ->
            QuizAnswerComponent(QuizAnswerComponent.Model(answer).apply { isSelected = viewModel.selectedAnswers[question.id]?.id == answer.id })
        }
        answers.forEach { component ->
            component.callback = MNConsumer { picked ->
                answers.forEach { it.model.isSelected = it === picked; it.model.markDirty() }
                viewModel.select(question, picked.model.answer)
                quiz.onAnswerSelected()
            }
            addBodyComponent(component.withDefaultHorizontalMargins())
        }
    }

    companion object {
        @JvmStatic
        fun create(position: Int): QuizQuestionFragment = QuizQuestionFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
    }
}
