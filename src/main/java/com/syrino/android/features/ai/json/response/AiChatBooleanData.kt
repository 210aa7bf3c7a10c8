package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A chat completion answered with yes ([response] true) or no. */
class AiChatBooleanData : JsonData() {
    @SerializedName("response") var response: Boolean = false
}
