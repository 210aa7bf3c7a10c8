package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A free-text chat completion, or one item of an [AiChatArrayData]. */
class AiChatTextData : JsonData() {
    @SerializedName("text") var text: String = ""

    override fun isEmpty(): Boolean = text.isEmpty()
}
