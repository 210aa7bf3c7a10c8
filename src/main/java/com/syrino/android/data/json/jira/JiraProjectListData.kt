package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** The Jira projects a bug report can go to. */
class JiraProjectListData : JsonData() {
    @JvmField @SerializedName("values") var projects: List<JiraProjectData> = emptyList()

    override fun isEmpty(): Boolean = projects.isEmpty()
}
