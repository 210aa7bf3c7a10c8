package com.syrino.android.features.payments.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** One row of the purchases settings: a bought or subscribed bundle and how it is billed. */
class SettingsPurchase : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("bundle_id") var bundleId: Long = 0
    @SerializedName("title") var title: String = ""
    /** Price and billing period as the server words them, e.g. "$10 / month". */
    @SerializedName("subtitle") var subtitle: String = ""
    @SerializedName("past_due") var isPastDue: Boolean = false

    override fun isEmpty(): Boolean = id == 0L
}
