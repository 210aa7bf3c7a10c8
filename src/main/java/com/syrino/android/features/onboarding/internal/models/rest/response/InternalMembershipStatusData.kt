/*
 * Gson model of the server's membership status; an id of 0 means that no status exists.
 */
package com.syrino.android.features.onboarding.internal.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.finance.BundleData

/** The server's membership status of a user for a bundle plan. */
open class InternalMembershipStatusData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("plan_id") var planId: Long = 0
    @JvmField @SerializedName("bundle") var bundle: BundleData = BundleData()
    @JvmField @SerializedName("status") var status: String = ""
    @JvmField @SerializedName("profile_questions_answered") var profileQuestionsAnswered: Boolean = false

    /**
     * The getter is renamed on the JVM because a getter named isEmpty() would clash with the
     * overriding function below; both give the same answer.
     */
    val isEmpty: Boolean
        @JvmName("isStatusEmpty") get() = isEmpty()

    override fun isEmpty(): Boolean = id == 0L
}
