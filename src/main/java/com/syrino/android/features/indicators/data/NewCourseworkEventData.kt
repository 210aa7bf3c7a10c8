package com.syrino.android.features.indicators.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** The realtime "new coursework" event: new coursework is available in space [spaceId]. */
class NewCourseworkEventData : JsonData() {
    @JvmField @SerializedName("space_id") var spaceId: Long = 0

    override fun isEmpty(): Boolean = spaceId == 0L
}
