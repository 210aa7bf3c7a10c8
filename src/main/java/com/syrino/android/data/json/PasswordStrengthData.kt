package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The server's judgement of a password: [score] 0 (weak) to 4, and a [message]. */
class PasswordStrengthData : JsonData() {
    @JvmField @SerializedName("score") var score: Int = 0
    @JvmField @SerializedName("message") var message: String = ""
    @JvmField @SerializedName("reject") var reject: Boolean = false
}
