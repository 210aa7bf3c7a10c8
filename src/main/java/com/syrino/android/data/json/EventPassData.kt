package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A member's pass to an event hosted elsewhere. */
class EventPassData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("external_event_link") var externalEventLink: String = ""
}
