/*
 * Wraps the user's token string and counts as empty when that string is empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A signed-in user's token. */
class UserTokenData : JsonData() {
    @JvmField @SerializedName("token") var tokenString: String = ""

    override fun isEmpty(): Boolean = tokenString.isEmpty()
}
