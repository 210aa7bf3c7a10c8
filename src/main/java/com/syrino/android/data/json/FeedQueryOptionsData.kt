package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.feed.query.FeedQueryEntry

/** The filters and sorts the server offers for a feed. */
class FeedQueryOptionsData : JsonData() {
    @SerializedName("filters") var filters: List<FeedQueryEntry> = emptyList()
    @SerializedName("sorts") var sorts: List<FeedQueryEntry> = emptyList()

    override fun isEmpty(): Boolean = filters.isEmpty() && sorts.isEmpty()
}
