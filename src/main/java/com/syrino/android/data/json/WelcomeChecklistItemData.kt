package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One task of a network's welcome checklist and whether the member has done it. */
class WelcomeChecklistItemData : JsonData() {
    @SerializedName("title") var title: String = ""
    @SerializedName("completed") var completed: Boolean = false

    override fun isEmpty(): Boolean = title.isEmpty()
}
