package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData

/** A member segment (a custom field option shown as a badge) and some of its [members]. */
class GeneratedSegmentData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("description") var description: String = ""
    @JvmField @SerializedName("avatar_url") var avatarUrl: String = ""
    @JvmField @SerializedName("custom_field_id") var customFieldId: Long = 0
    @JvmField @SerializedName("member_count") var memberCount: Int = 0
    @JvmField @SerializedName("members") var members: List<MemberData> = emptyList()

    override fun isEmpty(): Boolean = id == 0L
}
