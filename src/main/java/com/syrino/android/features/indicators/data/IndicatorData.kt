/*
 * Gson fills these public fields from the API's snake_case keys. The class has a no-argument
 * constructor, so each default remains when a key is missing from the reply.
 */
package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** The unread and new-content indicators of space [spaceId], as the API sends them. */
class IndicatorData : JsonData() {
    @JvmField @SerializedName("space_id") var spaceId: Long = 0
    @JvmField @SerializedName("last_seen_feed_ids") var lastSeenFeedIds: List<String> = emptyList()
    @JvmField @SerializedName("top_feed_ids") var topFeedIds: List<String> = emptyList()
    @JvmField @SerializedName("has_new_events") var hasNewEvents: Boolean = false
    @JvmField @SerializedName("has_new_coursework") var hasNewCoursework: Boolean = false
    @JvmField @SerializedName("unread_message_count") var unreadMessageCount: Int = 0

    /**
     * Only the id decides emptiness. A reply with no space_id, or with 0, counts as empty whatever
     * the other fields hold.
     */
    override fun isEmpty(): Boolean = spaceId == 0L
}
