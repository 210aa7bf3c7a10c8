package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A comment or reply on a post. */
class CommentData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("post_id") var postId: Long = 0
    @JvmField @SerializedName("parent_id") var parentId: Long = 0
    @JvmField @SerializedName("text") var text: String = ""
    @JvmField @SerializedName("creator") var creator: PersonThinData = PersonThinData()
    @JvmField @SerializedName("created_at") var createdAt: String = ""
    @JvmField @SerializedName("updated_at") var updatedAt: String = ""
    /** When the video attached to the comment should be done processing. */
    @JvmField @SerializedName("predicted_completion_time") var predictedCompletionTime: String = ""

    override fun isEmpty(): Boolean = id == 0L
}
