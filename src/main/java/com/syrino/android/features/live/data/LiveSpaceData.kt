package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName

/** A live space as the server sends it. */
data class LiveSpaceData(
    val id: Long = 0,
    val type: String = "live_space",
    val title: String = "",
    @SerializedName("parent_id") val parentId: Long = 0,
    val url: String = "",
    @SerializedName("avatar_url") val avatarUrl: String = "",
    @SerializedName("is_member") val isMember: Boolean = false,
    @SerializedName("is_transmitting") val isTransmitting: Boolean = false,
    @SerializedName("is_recording") val isRecording: Boolean = false,
    val width: Long = 0,
    val height: Long = 0,
    @SerializedName("creator_id") val creatorId: Long = 0,
)
