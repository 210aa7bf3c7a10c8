package com.syrino.android.features.hashtags.json.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A hashtag of the network, with how many posts carry it. */
class HashtagData : Serializable {
    @SerializedName("id") var id: Long = 0
    @SerializedName("text") var text: String = ""
    @SerializedName("posts_count") var postsCount: Int = 0
}
