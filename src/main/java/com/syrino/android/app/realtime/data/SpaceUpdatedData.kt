/*
 * Gson fills both fields from the snake_case keys; a missing key leaves that field's default.
 */
package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: a space changed. */
class SpaceUpdatedData : JsonData() {
    @JvmField @SerializedName("space_id") var spaceId: Long = 0
    @JvmField @SerializedName("space_type") var spaceType: String = ""
}
