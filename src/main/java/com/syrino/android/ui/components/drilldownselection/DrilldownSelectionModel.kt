package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.features.chat.fragments.DispatchingLambda

/**
 * What a drill-down selection holds: the entries chosen so far, at most [maxSelection] of them
 * (0 for any number); with a maximum of 1, choosing an entry replaces the previous one.
 */
class DrilldownSelectionModel(val maxSelection: Int = 0) {
    val selectedItems: SnapshotStateList<DrilldownRendererData> = mutableStateListOf()

    fun isSelected(data: DrilldownRendererData): Boolean = selectedItems.any { it.key == data.key }

    /** Selects [data], or deselects it when already selected. */
    fun toggle(data: DrilldownRendererData) {
        if (selectedItems.removeAll(DispatchingLambda(data, 19) as (Any) -> Boolean)) return
        when {
            maxSelection == 1 -> {
                selectedItems.clear()
                selectedItems.add(data)
            }
            maxSelection <= 0 || selectedItems.size < maxSelection -> selectedItems.add(data)
        }
    }
}
