package com.syrino.android.ui.components

import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Rows made by [createItem], each the left of a [HorizontalSplitContainerComponent], followed by the "add" button made by [createAddButton]. [T] is the
 * kind of value the rows edit.
 */
abstract class ListCreatorContainerComponent<T>(model: ListCreatorContainerModel) :
    AbstractContainerComponent<ListCreatorContainerComponent<T>, ListCreatorContainerModel>(model) {

    private var addButton: BaseComponent<*, *>? = null

    /** A new row; [isInitial] is true for the rows present from the start. */
    protected abstract fun createItem(isInitial: Boolean): BaseComponent<*, *>

    protected abstract fun createAddButton(): BaseComponent<*, *>

    val components: List<BaseComponent<*, *>>
        get() = childComponents

    fun size(): Int = childComponents.size

    /** The number of rows, the add button not counted. */
    fun getItemCount(): Int = size() - if (addButton != null) 1 else 0

    /** Adds a row just before the add button; returns the component [createItem] made. */
    fun addItem(isInitial: Boolean): BaseComponent<*, *> {
        val button = addButton ?: createAddButton().also {
            addButton = it
            addChild(it)
        }
        val item = createItem(isInitial)
        addChild(childComponents.indexOf(button).coerceAtLeast(0), HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(12)).setLeftComponent(item))
        return item
    }
}
