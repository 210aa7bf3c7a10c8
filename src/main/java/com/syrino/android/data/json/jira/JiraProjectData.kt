package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A Jira project (squad) a bug report can be filed in. */
class JiraProjectData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("key") var key: String = ""
    @JvmField @SerializedName("name") var name: String = ""
}
