package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName

/** A bundle the member bought, with the [plan] bought. */
class PurchasedBundleData : BundleData() {
    @JvmField @SerializedName("plan") var plan: PlanData? = null
    @JvmField @SerializedName("status") var status: String = ""
}
