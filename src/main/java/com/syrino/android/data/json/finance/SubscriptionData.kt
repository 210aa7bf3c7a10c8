/*
 * Maps one subscription to a bundle. It carries the bundle's id and name inline, along with the
 * charge amount, the currency and a past-due flag.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A member's subscription to a bundle. */
class SubscriptionData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("bundle_id") var bundleId: Long = 0
    @JvmField @SerializedName("bundle_name") var bundleName: String = ""
    @JvmField @SerializedName("amount") var amount: Long = 0
    @JvmField @SerializedName("currency") var currency: String = ""
    /**
     * Read from the JSON key past_due, and false when that key is absent.
     */
    @JvmField @SerializedName("past_due") var isPastDue: Boolean = false
}
