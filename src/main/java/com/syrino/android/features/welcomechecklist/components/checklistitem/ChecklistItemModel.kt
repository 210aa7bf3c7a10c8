package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One item of the welcome checklist: the task ([item]) and what it leads to ([dataTag]). */
open class ChecklistItemModel(val item: ChecklistItem) : BaseComponentModel() {
    /** What a tap on the item opens (for example the space to visit). */
    var dataTag: Any? = null
}

/** A task of the welcome checklist and whether it is done. */
class ChecklistItem(val title: String, completed: Boolean = false) {
    var isCompleted: Boolean = completed
        private set

    /** Marks the task done (or not) and redraws [component]. */
    fun updateProgress(component: ChecklistItemComponent, completed: Boolean) {
        isCompleted = completed
        component.model.markDirty()
    }
}
