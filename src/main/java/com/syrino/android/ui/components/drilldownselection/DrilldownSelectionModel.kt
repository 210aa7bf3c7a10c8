package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * What a drill-down selection holds: the entries chosen so far, at most [maxSelection] of them
 * (0 for any number); with a maximum of 1, choosing an entry replaces the previous one.
 */
class DrilldownSelectionModel(val maxSelection: Int = 0) {
    val selectedItems: SnapshotStateList<DrilldownRendererData> = mutableStateListOf()

    fun isSelected(data: DrilldownRendererData): Boolean = selectedItems.any { it.key == data.key }

    /** Selects [data], or deselects it when already selected. */
    fun toggle(data: DrilldownRendererData) {
        val existing = selectedItems.indexOfFirst { it.key == data.key }
        when {
            existing >= 0 -> selectedItems.removeAt(existing)
            maxSelection == 1 -> {
                selectedItems.clear()
                selectedItems.add(data)
            }
            maxSelection <= 0 || selectedItems.size < maxSelection -> selectedItems.add(data)
        }
    }
}
