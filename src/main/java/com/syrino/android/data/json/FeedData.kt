package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Space

/** One feed entry: a [post], a set of profile [prompts] (shown large or small), or a card of the [space] it carries. */
class FeedData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("type") var type: String = ""
    @JvmField @SerializedName("post") var post: PostData? = null
    @JvmField @SerializedName("prompts") var prompts: List<PromptData> = emptyList()
    @JvmField @SerializedName("large") var isLarge: Boolean = false
    @JvmField @SerializedName("space") var space: Space = Space.EMPTY

    override fun isEmpty(): Boolean = post == null && !space.isValid
}
