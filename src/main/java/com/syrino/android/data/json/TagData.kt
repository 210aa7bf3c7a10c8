/*
 * Refers to a space by id, name, type and avatar, and counts as empty only while id is 0.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A short reference to a space. */
class TagData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("name") var name: String = ""
    @JvmField @SerializedName("type") var type: String = ""
    @JvmField @SerializedName("avatar_url") var avatarUrl: String = ""

    override fun isEmpty(): Boolean = id == 0L
}
