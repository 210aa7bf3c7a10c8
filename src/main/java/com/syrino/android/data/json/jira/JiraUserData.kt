package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A Jira user a bug report can be assigned to. */
class JiraUserData : JsonData() {
    @JvmField @SerializedName("accountId") var accountId: String = ""
    @JvmField @SerializedName("displayName") var displayName: String = ""
    @JvmField @SerializedName("emailAddress") var emailAddress: String = ""
}
