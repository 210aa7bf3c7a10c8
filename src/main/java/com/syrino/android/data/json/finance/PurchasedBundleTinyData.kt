package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A purchased bundle by id and name, as listed in purchases. */
class PurchasedBundleTinyData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("name") var name: String = ""
}
