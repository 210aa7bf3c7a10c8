package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** The smallest form of a flex space: enough to name it and link to it. */
open class FlexSpaceMicroData : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("name") var name: String = ""
    @SerializedName("light_avatar_url") var lightAvatarUrl: String = ""

    override fun isEmpty(): Boolean = id == 0L
}
