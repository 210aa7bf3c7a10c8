package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Space

/** One feed entry: a [post], a set of profile [prompts] (shown large or small), or a space card of [spaceId]. */
class FeedData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("type") var type: String = ""
    @JvmField @SerializedName("post") var post: PostData? = null
    @JvmField @SerializedName("prompts") var prompts: List<PromptData> = emptyList()
    @JvmField @SerializedName("large") var isLarge: Boolean = false
    @JvmField @SerializedName("space_id") var spaceId: Long = 0

    /** The space of a space card, set when the entry is built. */
    @Transient
    lateinit var space: Space

    override fun isEmpty(): Boolean = post == null && !::space.isInitialized
}
