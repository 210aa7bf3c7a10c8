package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One notification switch of a space: its [label] and whether it is on. */
class NotificationSettingsData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("label") var label: String = ""
    @JvmField @SerializedName("value") var value: Boolean = false
}
