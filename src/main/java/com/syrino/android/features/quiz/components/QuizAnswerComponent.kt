/*
 * Renders a quiz answer as a radio button added to the inflated layout's root, checked according
 * to the model's isSelected on each populate. Taps go to the click listener attached to the whole
 * view, not to the radio.
 */
package com.syrino.android.features.quiz.components

import android.view.View
import android.widget.RadioButton
import com.syrino.android.R
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.features.quiz.data.QuizAnswerData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import components.ComponentValueSupplier

/** One answer of a quiz question, picked by a tap. */
class QuizAnswerComponent(model: Model) : BaseComponent<QuizAnswerComponent, QuizAnswerComponent.Model>(model) {

    class Model(val answer: QuizAnswerData) : BaseComponentModel() {
        var isSelected: Boolean = false
    }

    val binding: ComponentQuizAnswerBinding by lazy { ComponentValueSupplier(this, 23).invoke() as ComponentQuizAnswerBinding }

    /**
     * Not clickable, so the radio never toggles on its own. Its checked state only follows
     * model.isSelected when the view is populated.
     */
    private val radio by lazy { RadioButton(context).apply { isClickable = false } }

    override fun getLayoutResource(): Int = R.layout.component_quiz_answer

    override fun onInitializeLayout(view: View) {
        binding.root.addView(radio)
        attachViewClickListener(view)
    }

    override fun onPopulateView() {
        radio.text = model.answer.text
        radio.isChecked = model.isSelected
    }
}
