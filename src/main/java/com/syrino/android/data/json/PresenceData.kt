/*
 * Pairs a member's user id with an online flag, both filled by Gson from snake_case keys.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Whether a member is online. */
class PresenceData : JsonData() {
    @JvmField @SerializedName("user_id") var userId: Long = 0
    @JvmField @SerializedName("online") var isOnline: Boolean = false
}
