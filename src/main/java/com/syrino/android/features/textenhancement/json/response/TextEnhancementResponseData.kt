package com.syrino.android.features.textenhancement.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A member's text as the AI rewrote it. */
class TextEnhancementResponseData : JsonData() {
    @SerializedName("text") var text: String = ""

    override fun isEmpty(): Boolean = text.isEmpty()
}
