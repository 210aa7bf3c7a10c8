/*
 * Gson fills these fields from the payload's JSON keys; keys missing from the payload leave the
 * defaults of 0 and an empty string.
 */
package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: a user left a space. */
class UserLeftSpaceEventData : JsonData() {
    @SerializedName("user_id") var userId: Long = 0
    @SerializedName("space_id") var spaceId: Long = 0
    @SerializedName("space_type") var spacetype: String = ""
}
