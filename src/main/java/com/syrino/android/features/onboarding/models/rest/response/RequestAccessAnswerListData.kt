/*
 * Holds a list of answers to a bundle's profile questions parsed from JSON; answers exposes the
 * inherited items list, and each Answer pairs a question id with the answer text.
 */
package com.syrino.android.features.onboarding.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ListData

/** The answers a user gave to a bundle's profile questions. */
class RequestAccessAnswerListData : ListData<RequestAccessAnswerListData.Answer>() {
    val answers: List<Answer>
        get() = items

    class Answer : JsonData() {
        @JvmField @SerializedName("question_id") var questionId: Long = 0
        @JvmField @SerializedName("answer") var answer: String = ""
    }
}
