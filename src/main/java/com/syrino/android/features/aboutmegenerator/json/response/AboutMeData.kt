package com.syrino.android.features.aboutmegenerator.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** An introduction written from the member's answers; [interactionId] names the request. */
class AboutMeData : JsonData() {
    @SerializedName("interaction_id") var interactionId: Long = 0
    @SerializedName("about_me") var aboutMe: String = ""

    override fun isEmpty(): Boolean = aboutMe.isBlank()
}
