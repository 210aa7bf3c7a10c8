/*
 * Carries the event fields that a calendar entry is built from. Gson fills them by their
 * snake_case keys, and any key the server leaves out stays an empty string.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** What a calendar entry for an event needs. */
class EventExportData : JsonData() {
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("description") var description: String = ""
    @JvmField @SerializedName("location") var location: String = ""
    @JvmField @SerializedName("url") var url: String = ""
    @JvmField @SerializedName("starts_at") var startsAt: String = ""
    @JvmField @SerializedName("ends_at") var endsAt: String = ""
    @JvmField @SerializedName("time_zone") var timeZone: String = ""
}
