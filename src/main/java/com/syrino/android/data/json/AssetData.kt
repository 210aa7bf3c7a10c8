package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An uploaded file or image as stored by the server. */
open class AssetData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("url") var url: String = ""
    @JvmField @SerializedName("content_type") var contentType: String = ""

    override fun isEmpty(): Boolean = id == 0L && url.isEmpty()
}
