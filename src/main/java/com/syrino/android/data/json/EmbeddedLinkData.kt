package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A link embedded in a post or a profile, with what its provider says about it. */
class EmbeddedLinkData : JsonData() {
    @JvmField @SerializedName("url") var url: String = ""
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("description") var description: String = ""
    @JvmField @SerializedName("provider_name") var providerName: String = ""
    @JvmField @SerializedName("image_url") var imageUrl: String = ""
    @JvmField @SerializedName("favicon_url") var faviconUrl: String = ""

    val hasFavicon: Boolean
        get() = faviconUrl.isNotBlank()

    override fun isEmpty(): Boolean = url.isEmpty()
}
