package com.syrino.android.features.customfields.models

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A profile question of the network ("custom field") and the options a member can pick. */
class CustomField : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("title") var title: String = ""
    /** "public" fields show on profiles; "private" ones only to the network's hosts. */
    @SerializedName("visibility") var visibility: String = ""
    @SerializedName("multiple_choice") var isMultipleChoice: Boolean = false

    override fun isEmpty(): Boolean = id == 0L

    companion object {
        @JvmField
        val EMPTY = CustomField()
    }
}
