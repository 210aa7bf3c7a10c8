package com.syrino.android.features.aboutmegenerator.json.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** The questions the introduction writer asks, as the server sends them. */
class AboutMeQuestionsData : JsonData() {
    @SerializedName("questions") var questions: List<Question> = emptyList()

    override fun isEmpty(): Boolean = questions.isEmpty()

    /** One question: the [tag] its answer is sent under and its [text]. */
    class Question : JsonData() {
        @SerializedName("tag") var tag: String = ""
        @SerializedName("text") var text: String = ""
    }
}
