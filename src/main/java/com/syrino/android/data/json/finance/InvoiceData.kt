/*
 * Maps one invoice from JSON: its string id, browser link, and amount with its currency code.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** An invoice; [link] opens it in the browser. */
class InvoiceData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("link") var link: String = ""
    /**
     * A whole Long with no unit conversion done here, so pair it with currency when showing it.
     */
    @JvmField @SerializedName("amount") var amount: Long = 0
    @JvmField @SerializedName("currency") var currency: String = ""
    @JvmField @SerializedName("created_at") var createdAt: String = ""
}
