package com.syrino.android.features.drawer.components.collections

/** A space row of a drawer collection; [position] is its place in the list, for accessibility. */
data class FlexSpaceItemState(
    val id: Long,
    val name: String,
    val position: Int,
    val iconUrl: String? = null,
    val isSelected: Boolean = false,
)
