package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One search hit; [type] tells what [id] refers to. */
class SearchResultData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("type") var type: String = ""
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("url") var url: String = ""
    @JvmField @SerializedName("space_id") var spaceId: Long = 0
}
