package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The filters and sort applied to the feed of [space]. */
class SpaceFeedQuery(@JvmField val space: OwnableSpace) {

    class Filter {
        val filterIds = LinkedHashSet<String>()
        var customSort: String? = null

        fun clearFilters() = filterIds.clear()

        fun clearCustomSort() {
            customSort = null
        }

        /** Shows only posts of [contentType] in the feed of [space]. */
        fun addFilterFromContentType(space: OwnableSpace, contentType: String) {
            filterIds.add(contentType)
        }
    }

    val filter = Filter()

    fun toQueryMap(): Map<String, Any?> = buildMap {
        if (filter.filterIds.isNotEmpty()) put("filters", filter.filterIds.joinToString(","))
        filter.customSort?.let { put("sort", it) }
    }
}
