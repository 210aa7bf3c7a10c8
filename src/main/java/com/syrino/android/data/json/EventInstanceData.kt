package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One occurrence of an event; [index] is its cursor in paged instance lists. */
class EventInstanceData : JsonData() {
    @JvmField @SerializedName("index") var index: String = ""
    @JvmField @SerializedName("starts_at") var startsAt: String = ""
    @JvmField @SerializedName("ends_at") var endsAt: String = ""
    @JvmField @SerializedName("event") var event: EventData = EventData()

    override fun isEmpty(): Boolean = index.isEmpty() && event.isEmpty()
}
