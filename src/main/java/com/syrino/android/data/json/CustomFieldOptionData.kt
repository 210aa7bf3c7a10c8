package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A chosen option of a profile custom field, shown as a badge. */
class CustomFieldOptionData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("avatar_url") var avatarURL: String = ""
}
