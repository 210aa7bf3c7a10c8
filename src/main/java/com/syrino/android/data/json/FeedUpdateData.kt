package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Realtime payload: a post of a space's feed changed. */
class FeedUpdateData : JsonData() {
    @JvmField @SerializedName("space_id") var spaceId: Long = 0
    @JvmField @SerializedName("post_id") var postId: Long = 0
    @JvmField @SerializedName("activity_id") var activityId: Long = 0
    @JvmField @SerializedName("source") var source: String = ""
}
