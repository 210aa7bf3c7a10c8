/*
 * Holds the remote configuration that Gson fills from the server's JSON, matching each snake_case
 * key to a field through @SerializedName. Any key the response leaves out keeps its initial value,
 * so link fields stay empty and the numeric limits fall back to the figures set here.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Remote app configuration: links and limits the app reads at start. */
class AppConfigData : JsonData() {
    @JvmField @SerializedName("create_network_link") var createNetworkLink: String = ""
    @JvmField @SerializedName("create_network_through_in_app_browser") var createNetworkThroughInAppBrowser: Boolean = false
    @JvmField @SerializedName("highlighted_hashtag_page_size") var highlightedHashtagPageSize: Int = 10
    @JvmField @SerializedName("maximum_live_title_length") var maximumLiveTitleLength: Int = 100
    @JvmField @SerializedName("privacy_policy_link") var privacyPolicyLink: String = ""
    @JvmField @SerializedName("report_problem_link") var reportProblemLink: String = ""
    @JvmField @SerializedName("reset_email_link") var resetEmailLink: String = ""
    @JvmField @SerializedName("subscription_apple_manage_link") var subscriptionAppleManageLink: String = ""
    @JvmField @SerializedName("terms_of_use_link") var termsOfUseLink: String = ""
    /**
     * This is a count of minutes, as the key's suffix says, so 60 means one hour.
     */
    @JvmField @SerializedName("event_indicator_fetch_time_to_live_minutes") var eventIndicatorFetchTimeToLiveMinutes: Int = 60
}
