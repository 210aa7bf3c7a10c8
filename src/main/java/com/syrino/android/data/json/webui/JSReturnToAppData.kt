package com.syrino.android.data.json.webui

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A web page's request to leave: back, forward to a [link], or back with [data]. */
class JSReturnToAppData : JsonData() {
    @JvmField @SerializedName("link") var link: String? = null
    @JvmField @SerializedName("data") var data: JsonElement? = null

    override fun isEmpty(): Boolean = link.isNullOrBlank() && (data == null || data!!.isJsonNull)

    fun isLink(): Boolean = !link.isNullOrBlank()

    fun isData(): Boolean = data != null && !data!!.isJsonNull

    fun asLink(): String = link.orEmpty()

    fun asDataJson(): String = gson.toJson(data)
}
