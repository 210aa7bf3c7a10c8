package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One item of the member's notifications; [link] is the deep link it opens. */
data class NotificationData(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("text") val text: String = "",
    @SerializedName("link") val link: String = "",
    @SerializedName("avatar_url") val avatarUrl: String = "",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("read") val isRead: Boolean = false,
) : JsonData()
