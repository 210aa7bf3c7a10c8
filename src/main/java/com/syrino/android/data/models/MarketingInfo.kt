package com.syrino.android.data.models

import org.json.JSONObject

/** Attribution of how the app was reached (campaign, channel, ...), taken from Branch link params. */
class MarketingInfo private constructor() {
    var channel: String = ""
        private set
    var feature: String = ""
        private set

    /** Takes the attribution fields from a Branch session's referring params; absent ones are kept. */
    fun handleBranchIOParams(params: JSONObject?) {
        if (params == null || !params.optBoolean("+clicked_branch_link", false)) return
        params.optString("~channel").takeIf { it.isNotEmpty() }?.let { channel = it }
        params.optString("~feature").takeIf { it.isNotEmpty() }?.let { feature = it }
    }

    companion object {
        private val instance = MarketingInfo()

        @JvmStatic
        fun getInstance(): MarketingInfo = instance
    }
}
