package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The server's judgement of a password: a [message]. */
class PasswordStrengthData : JsonData() {
    @JvmField @SerializedName("message") var message: String = ""
    @JvmField @SerializedName("reject") var reject: Boolean = false
}
