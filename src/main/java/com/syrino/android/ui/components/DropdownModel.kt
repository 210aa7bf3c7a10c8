/*
 * Holds a fixed list of strings and the index of the chosen one, which starts at 0.
 */
package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A choice among [entries]. */
open class DropdownModel(val entries: List<String>) : BaseComponentModel() {
    var selectedIndex: Int = 0

    /**
     * Only stores the index; selecting the same index again does nothing.
     */
    fun select(index: Int) {
        if (index == selectedIndex) return
        selectedIndex = index
    }
}
