/*
 * Renders a checklist item as a CheckBox created not clickable, whose checked state and
 * strike-through follow the item's completion. The view gets attachViewClickListener, and onClick
 * signals the model.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A checklist item: its title with a check mark once done. A tap runs the click handler. */
class ChecklistItemComponent(model: ChecklistItemModel) : BaseComponent<ChecklistItemComponent, ChecklistItemModel>(model) {
    private lateinit var box: CheckBox

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        CheckBox(inflater.context).apply { isClickable = false }.also { box = it }

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() {
        box.text = model.item.title
        box.isChecked = model.item.isCompleted
        // Adds or clears only the strike-through bit, keeping the other paint flags.
        box.paintFlags = if (model.item.isCompleted) box.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else box.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    override fun onClick() {
        super.onClick()
        model.signalClick()
    }
}
