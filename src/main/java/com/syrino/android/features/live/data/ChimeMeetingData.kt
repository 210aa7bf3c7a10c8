package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The meeting a live space's media session joins, as the server answers when the space is created. */
data class ChimeMeetingData(
    @SerializedName("live_space_id") val liveSpaceId: Long = 0,
    @SerializedName("attendee_id") val attendeeId: String = "",
) : Serializable
