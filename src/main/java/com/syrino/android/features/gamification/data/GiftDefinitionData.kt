package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A kind of gift members of a network can give one another. */
class GiftDefinitionData : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("name") var name: String = ""
    @SerializedName("avatar_url") var avatarUrl: String = ""

    override fun isEmpty(): Boolean = id == 0L
}
