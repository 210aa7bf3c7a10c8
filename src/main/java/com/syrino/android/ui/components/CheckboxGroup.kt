package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Check boxes that act together. Selection mode 0 keeps exactly one checked (like radio buttons);
 * mode 1 lets each be toggled on its own. The toggle handler hears of every change.
 */
class CheckboxGroup(checkboxes: List<BaseComponent<CheckBoxComponent, CheckBoxModel>>) {

    private val components: List<CheckBoxComponent> = checkboxes.map { it as CheckBoxComponent }
    private var toggleHandler: MNConsumer<in CheckboxGroup>? = null
    private var lastToggled: CheckBoxComponent? = null

    var selectionMode: Int = 0
        private set

    init {
        components.forEach { component -> component.tapHandler = { onTapped(it) } }
    }

    /** The last box toggled, or else the first checked one, or else the first one. */
    val selectedCheckbox: CheckBoxComponent
        get() = lastToggled ?: components.firstOrNull { it.model.isChecked } ?: components.first()

    val checkedCheckboxes: List<CheckBoxComponent>
        get() = components.filter { it.model.isChecked }

    fun setSelectionMode(mode: Int): CheckboxGroup = apply { selectionMode = mode }

    fun setToggleHandler(handler: MNConsumer<in CheckboxGroup>?): CheckboxGroup = apply { toggleHandler = handler }

    /** Checks the box at [index] (and, in mode 0, unchecks the others) without telling the handler. */
    fun toggleIndex(index: Int): CheckboxGroup {
        val target = components.getOrNull(index) ?: return this
        if (selectionMode == 0) {
            components.forEach { it.model.toggleChecked(it === target) }
        } else {
            target.model.toggleChecked()
        }
        lastToggled = target
        return this
    }

    private fun onTapped(component: CheckBoxComponent) {
        if (selectionMode == 0) {
            if (component.model.isChecked) return
            components.forEach { if (it !== component && it.model.isChecked) it.model.toggleChecked(false) }
            component.model.setChecked(true)
        } else {
            component.model.setChecked(!component.model.isChecked)
        }
        lastToggled = component
        toggleHandler?.accept(this)
    }
}
