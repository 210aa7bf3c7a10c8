package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A price plan of a bundle. A token-gated plan is paid with a token, not money. */
class PlanData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("name") var name: String = ""
    @JvmField @SerializedName("amount") var amount: Long = 0
    @JvmField @SerializedName("currency") var currency: String = ""
    @JvmField @SerializedName("gate_type") var gateType: String = ""

    fun isTokenGated(): Boolean = gateType == "token"

    override fun isEmpty(): Boolean = id == 0L
}
