package com.syrino.android.features.customfields.models

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.space.GeneratedSegmentData

/** A profile question of the network ("custom field") and the options a member can pick. */
class CustomField : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("title") var title: String = ""
    /** "public" fields show on profiles; "private" ones only to the network's hosts. */
    @SerializedName("visibility") var visibility: String = ""
    @SerializedName("multiple_choice") var isMultipleChoice: Boolean = false
    /** The options a member can pick (sent with the member's custom fields). */
    @SerializedName("segments") var segments: List<GeneratedSegmentData> = emptyList()

    override fun isEmpty(): Boolean = id == 0L

    companion object {
        @JvmField
        val EMPTY = CustomField()
    }
}
