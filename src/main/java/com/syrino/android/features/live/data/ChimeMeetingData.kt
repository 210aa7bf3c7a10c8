package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The meeting a live space's media session joins, as the server answers when the space is created. */
data class ChimeMeetingData(
    @SerializedName("meeting_id") val meetingId: String = "",
    @SerializedName("live_space_id") val liveSpaceId: Long = 0,
    @SerializedName("external_meeting_id") val externalMeetingId: String = "",
    @SerializedName("media_region") val mediaRegion: String = "",
    @SerializedName("attendee_id") val attendeeId: String = "",
    @SerializedName("join_token") val joinToken: String = "",
) : Serializable
