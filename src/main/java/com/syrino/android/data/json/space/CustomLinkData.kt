/*
 * Maps one custom navigation link of a space from JSON: its id, title and URL.
 */
package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A custom link of a space's navigation. */
class CustomLinkData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("url") var url: String = ""
}
