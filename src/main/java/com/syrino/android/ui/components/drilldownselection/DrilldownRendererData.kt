package com.syrino.android.ui.components.drilldownselection

import com.syrino.android.app.models.strings.MNString

/**
 * One entry of a drill-down list. Entries are the same when their [key]s match; an entry with
 * [hasChildren] opens a deeper level instead of being selected.
 */
data class DrilldownRendererData(
    val key: String,
    val title: MNString,
    val subtitle: MNString = MNString.EMPTY,
    val hasChildren: Boolean = false,
    val payload: Any? = null,
)
