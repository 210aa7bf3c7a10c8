package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: the feature tabs of a space ("FlexSpace" or "Network") got a new order. */
class FlexSpaceFeaturesReorderedData : JsonData() {
    @SerializedName("space_id") var spaceId: Long = 0
    @SerializedName("space_type") var spaceType: String = ""
    /** Feature keys in their new order. */
    @SerializedName("features") var features: List<String> = emptyList()
}
