package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.Space

/** One feed entry: a [post], or a [space] card. */
class FeedData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("type") var type: String = ""
    @JvmField @SerializedName("post") var post: PostData? = null

    /** The space of a space card, set when the entry is built. */
    @Transient
    lateinit var space: Space

    override fun isEmpty(): Boolean = post == null && !::space.isInitialized
}
