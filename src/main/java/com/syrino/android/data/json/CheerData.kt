package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.User

/** A cheer given to a post by [user]. */
class CheerData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("created_at") var createdAt: String = ""
    @JvmField @SerializedName("user") var user: PersonTinyData = PersonTinyData()

    val userFullName: String
        get() = user.name

    /** True when the signed-in user gave this cheer. */
    val isCurrentUserCheer: Boolean
        get() = User.hasCurrent() && User.current().id == user.id

    override fun isEmpty(): Boolean = id == 0L
}
