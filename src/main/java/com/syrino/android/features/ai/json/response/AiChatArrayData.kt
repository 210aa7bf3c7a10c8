package com.syrino.android.features.ai.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A chat completion answered as a list of items. */
class AiChatArrayData : JsonData() {
    @SerializedName("items") var items: List<AiChatTextData> = emptyList()

    override fun isEmpty(): Boolean = items.isEmpty()
}
