package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A country a billing address can be in. */
class BillingCountryData : JsonData() {
    @JvmField @SerializedName("country_code") var countryCode: String = ""
    @JvmField @SerializedName("name") var name: String = ""
}
