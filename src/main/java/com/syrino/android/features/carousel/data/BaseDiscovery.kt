package com.syrino.android.features.carousel.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.MemberData

/** A section of the discovery screen: a titled row of members, and a link to see all of them. */
open class BaseDiscovery : JsonData() {
    @SerializedName("title") var title: String = ""
    @SerializedName("more_link") var moreLink: String = ""
    @SerializedName("members") var members: List<MemberData> = emptyList()

    override fun isEmpty(): Boolean = members.isEmpty()
}
