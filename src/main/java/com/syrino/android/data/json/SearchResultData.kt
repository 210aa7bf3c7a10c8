package com.syrino.android.data.json

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** One search hit; [type] tells what [id] refers to. */
class SearchResultData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("type") var type: String = ""
    @JvmField @SerializedName("url") var url: String = ""
    @JvmField @SerializedName("space_id") var spaceId: Long = 0
    /** The hit itself, under the key of its kind; the search screen shows each kind's row. */
    @JvmField @SerializedName("post") var post: PostData? = null
    @JvmField @SerializedName("comment") var comment: CommentData? = null
    @JvmField @SerializedName("member") var member: MemberData? = null
    @JvmField @SerializedName("event_instance") var eventInstance: EventInstanceData? = null
    @JvmField @SerializedName("space") var space: JsonObject? = null
}
