/*
 * Builds the results as a score line, for example "3 / 5" when three of five items are correct,
 * followed by a list of rows whose adapter comes from ComponentValueSupplier(this, 24).
 */
package com.syrino.android.features.quiz.components

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import components.ComponentValueSupplier

/** The quiz results: the score, then a row a question (adapter from ComponentValueSupplier 24). */
class QuizResultsComposite(model: QuizResultsModel) : BaseCompositeComponent<QuizResultsComposite, QuizResultsModel>(model) {


    override fun onCreateComponents() {
        addComponent(TextComponent(TextModel().setText("${model.correctCount} / ${model.data.size}")).withDefaultHorizontalMargins())
        // A LinearLayoutManager stacks the rows vertically. The RecyclerView is then wrapped in a
        // ViewComponent so the composite can hold it.
        val list = RecyclerView(viewContext).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ComponentValueSupplier(this@QuizResultsComposite, 24).invoke() as ComponentAdapter
        }
        addComponent(ViewComponent(list))
    }
}
