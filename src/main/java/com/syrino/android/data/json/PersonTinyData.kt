package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The least the server sends about a person: id, name and avatar. */
open class PersonTinyData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("name") var name: String = ""
    @JvmField @SerializedName("avatar_url") var avatarUrl: String = ""

    override fun isEmpty(): Boolean = id == 0L
}
