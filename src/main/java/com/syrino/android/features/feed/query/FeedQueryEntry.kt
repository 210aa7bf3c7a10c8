package com.syrino.android.features.feed.query

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One filter or sort a space's feed offers. */
class FeedQueryEntry(
    @JvmField @SerializedName("id") val id: String = "",
    @JvmField @SerializedName("name") val name: String = "",
) : Serializable
