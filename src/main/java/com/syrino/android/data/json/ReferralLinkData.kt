package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** The member's referral link to share. */
class ReferralLinkData : JsonData() {
    @JvmField @SerializedName("referral_link") var referralLink: String = ""

    override fun isEmpty(): Boolean = referralLink.isEmpty()
}
