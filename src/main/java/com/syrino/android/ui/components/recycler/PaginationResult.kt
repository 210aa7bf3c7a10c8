package com.syrino.android.ui.components.recycler

/** One page loaded for a list: its [items] and whether a further page exists. */
data class PaginationResult<T>(
    val items: List<T>,
    val hasMore: Boolean,
    val page: Int = 0,
)
