package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An app (installation) token issued by the server. */
class AppTokenData : JsonData() {
    @JvmField @SerializedName("token") var tokenString: String = ""

    override fun isEmpty(): Boolean = tokenString.isEmpty()
}
