/*
 * Maps the member's billing customer record from JSON. Its id is a string, and a blank id makes
 * the record empty.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** The member as a paying customer: billing details. */
class CustomerData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("email") var email: String = ""
    @JvmField @SerializedName("name") var name: String = ""
    @JvmField @SerializedName("country_code") var countryCode: String = ""
    /**
     * Only the last four digits of the card are held, as a string, so leading zeros are kept.
     */
    @JvmField @SerializedName("card_last4") var cardLast4: String = ""

    override fun isEmpty(): Boolean = id.isEmpty()
}
