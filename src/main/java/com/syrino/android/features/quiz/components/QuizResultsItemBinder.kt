/*
 * Adapter binder that accepts only QuizResultsModel.Item values. It creates a new
 * QuizResultsItemComponent for each row it is asked to build, and binds by casting the component
 * back and passing the item to its bind method.
 */
package com.syrino.android.features.quiz.components

import android.content.Context
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows the rows of [composite]'s results as [QuizResultsItemComponent]s. */
class QuizResultsItemBinder(private val composite: QuizResultsComposite) : ComponentAdapter.ComponentBinder<QuizResultsModel.Item> {
    override fun canBind(item: Any?): Boolean = item is QuizResultsModel.Item

    override fun createComponent(context: Context): BaseComponent<*, *> = QuizResultsItemComponent()

    override fun bindComponent(component: BaseComponent<*, *>, item: QuizResultsModel.Item, position: Int) {
        (component as QuizResultsItemComponent).bind(item)
    }
}
