package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A web page's header attribution: titles, avatar and divider colour. */
class JSHeaderAttributionData : JsonData() {
    @JvmField @SerializedName("super_title") var superTitle: String? = null
    @JvmField @SerializedName("title") var title: String? = null
    @JvmField @SerializedName("avatar_url") var avatarUrl: String? = null
    @JvmField @SerializedName("line_color") var lineColor: String? = null
}
