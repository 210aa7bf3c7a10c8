package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A choice among [entries]; [onSelected] gets the index picked. */
open class DropdownModel(val entries: List<String>) : BaseComponentModel() {
    var selectedIndex: Int = 0
    var onSelected: MNConsumer<Int>? = null

    fun select(index: Int) {
        if (index == selectedIndex) return
        selectedIndex = index
        onSelected?.accept(index)
    }
}
