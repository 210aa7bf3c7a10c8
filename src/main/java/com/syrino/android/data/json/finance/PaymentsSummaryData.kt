/*
 * Maps the member's payments summary, in which each JSON key holds its own ListData section.
 * Subscription sections hold SubscriptionData, and purchase sections hold PurchasedBundleTinyData.
 * Each section starts as an empty ListData, so a key missing from the JSON leaves that section
 * empty rather than null.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.ListData

/** The member's purchases, by section. */
class PaymentsSummaryData : JsonData() {
    @JvmField @SerializedName("upcoming_charges") var upcomingCharges: ListData<SubscriptionData> = ListData()
    @JvmField @SerializedName("subscriptions") var subscriptions: ListData<SubscriptionData> = ListData()
    @JvmField @SerializedName("purchases") var purchases: ListData<PurchasedBundleTinyData> = ListData()
    @JvmField @SerializedName("free") var free: ListData<PurchasedBundleTinyData> = ListData()
    @JvmField @SerializedName("other") var other: ListData<PurchasedBundleTinyData> = ListData()
    @JvmField @SerializedName("token_gated") var tokenGated: ListData<PurchasedBundleTinyData> = ListData()
    @JvmField @SerializedName("pending") var pending: ListData<PurchasedBundleTinyData> = ListData()
    /**
     * Past subscriptions use SubscriptionData, the same type as the active sections.
     */
    @JvmField @SerializedName("past_subscriptions") var pastSubscriptions: ListData<SubscriptionData> = ListData()
}
