package com.syrino.android.features.drawer.components.collections

/**
 * A collection of spaces in the drawer. [activityIndicatorState] holds the count of new activity in
 * it, or null when there is none; [overflow] is the row that opens the spaces [items] leaves out.
 */
data class FlexSpaceCollectionState(
    val id: Long,
    val name: String,
    val iconUrl: String? = null,
    val isSelected: Boolean = false,
    val activityIndicatorState: Int? = null,
    val items: List<FlexSpaceItemState> = emptyList(),
    val overflow: FlexSpaceCollectionOverflowItem? = null,
)
