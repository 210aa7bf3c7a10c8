package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: a member acted on a post (e.g. commented or cheered). */
class ActivityOnPostData : JsonData() {
    @JvmField @SerializedName("post_id") var postId: Long = 0
    @JvmField @SerializedName("space_id") var spaceId: Long = 0
    @JvmField @SerializedName("user_id") var userId: Long = 0
}
