/*
 * Lays out a results row horizontally: an icon component from ComponentValueSupplier(this, 25),
 * then a text component sharing the row's own model. bind sets the icon by correctness and writes
 * the question and the chosen answer into that shared model on two lines.
 */
package com.syrino.android.features.quiz.components

import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconView
import components.ComponentValueSupplier

/** A row of the quiz results: a tick or a cross, then the question and the answer picked. */
class QuizResultsItemComponent(model: TextModel = TextModel()) :
    BaseCompositeComponent<QuizResultsItemComponent, TextModel>(model) {


    @Suppress("UNCHECKED_CAST")
    private val icon by lazy { ComponentValueSupplier(this, 25).invoke() as ViewComponent<IconView> }

    override fun onCreateComponents() {
        (container as? LinearLayout)?.orientation = LinearLayout.HORIZONTAL
        addComponent(icon)
        addComponent(TextComponent(model).withDefaultHorizontalMargins())
    }

    fun bind(item: QuizResultsModel.Item) {
        icon.wrappedView.setIconSize(24)
        icon.wrappedView.setImageResource(if (item.isCorrect) R.drawable.check else R.drawable.ic_close)
        // A question left unanswered shows a dash on the second line, for example "What is
        // 2+2?\n—".
        model.setText("${item.question.text}\n${item.answer?.text ?: "—"}")
    }
}
