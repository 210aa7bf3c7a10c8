package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One page of a list endpoint: the [items] of the page and the [totalCount] across all pages. */
open class ListData<T> : JsonData() {
    @JvmField
    @SerializedName("items")
    var items: List<T> = emptyList()

    @JvmField
    @SerializedName("total_count")
    var totalCount: Int = 0

    @JvmField
    @SerializedName("has_more")
    var hasMore: Boolean = false

    val isEmpty: Boolean
        @JvmName("isPageEmpty") get() = items.isEmpty()

    fun size(): Int = items.size

    fun hasMoreItems(): Boolean = hasMore

    override fun isEmpty(): Boolean = items.isEmpty()
}
