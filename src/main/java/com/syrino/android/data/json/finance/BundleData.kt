package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FlexSpaceImpl

/** A bundle with its spaces ([products]) and [plans]. */
open class BundleData : BundleThinData() {
    @JvmField @SerializedName("description") var description: String = ""
    @JvmField @SerializedName("products") var products: List<FlexSpaceImpl> = emptyList()
    @JvmField @SerializedName("plans") var plans: List<PlanData> = emptyList()
    @JvmField @SerializedName("profile_questions") var profileQuestions: List<ProfileQuestion> = emptyList()

    /** True when joining asks for no payment: the bundle has no plans. */
    val isNonpaid: Boolean get() = plans.isEmpty()

    /** True when every plan of the bundle costs nothing. */
    val isFree: Boolean get() = plans.isNotEmpty() && plans.all { it.amount == 0L }

    fun isMultiProductBundle(): Boolean = products.size > 1

    /** A question the bundle asks members who join it. */
    class ProfileQuestion : com.syrino.android.data.json.JsonData() {
        @JvmField @SerializedName("id") var id: Long = 0
        @JvmField @SerializedName("question") var question: String = ""
    }
}
