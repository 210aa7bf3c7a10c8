/*
 * Maps a network from JSON with its theme and two forms of features: named flags as strings, and a
 * raw Gson JsonArray. An id of 0 makes it empty.
 */
package com.syrino.android.data.json.space

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ThemeData

/** A network (community) as the server sends it. */
class NetworkData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("name") var name: String = ""
    @JvmField @SerializedName("avatar_url") var avatarUrl: String = ""
    @JvmField @SerializedName("theme") var theme: ThemeData = ThemeData()
    @JvmField @SerializedName("feature_flags") var featureFlags: List<String> = emptyList()
    /**
     * Kept as an unparsed JsonArray, so the code that reads it parses each entry itself.
     */
    @JvmField @SerializedName("features") var features: JsonArray = JsonArray()

    override fun isEmpty(): Boolean = id == 0L
}
