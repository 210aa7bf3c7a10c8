package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: a user joined a space, with the membership they got. */
class UserJoinedSpaceEventData : JsonData() {
    @SerializedName("user_id") var userId: Long = 0
    @SerializedName("space_id") var spaceId: Long = 0
    @SerializedName("space_type") var spacetype: String = ""
    @SerializedName("membership") var membership: Membership = Membership()

    /** The membership granted by the join. */
    class Membership : JsonData() {
        @SerializedName("role") var role: String? = null
    }
}
