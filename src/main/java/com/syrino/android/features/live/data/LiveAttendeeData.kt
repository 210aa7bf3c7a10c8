package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.PersonTinyData

/** A member in a live space's meeting, speaking or watching. */
class LiveAttendeeData : JsonData() {
    @JvmField @SerializedName("user") var user: PersonTinyData = PersonTinyData()
    @JvmField @SerializedName("is_speaker") var isSpeaker: Boolean = false
}
