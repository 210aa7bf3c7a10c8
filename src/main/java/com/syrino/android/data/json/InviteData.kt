package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An invitation resolved from an invite token. */
class InviteData : JsonData() {
    @JvmField @SerializedName("token") var token: String = ""
    @JvmField @SerializedName("space_id") var spaceId: Long = 0

    override fun isEmpty(): Boolean = token.isEmpty()
}
