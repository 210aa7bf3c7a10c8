package com.syrino.android.features.midetec.api

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.json.JsonData

/**
 * A named group of a network's flex spaces. [mideTec] holds the spaces loaded so far;
 * [spaceCount] is how many the collection has in all.
 */
open class FlexSpaceCollection : JsonData() {
    @SerializedName("id") var id: Long = 0
    @SerializedName("name") var name: String = ""
    @SerializedName("visible_to_members") var visibleToMembers: Boolean = true
    @SerializedName("space_count") var spaceCount: Int = 0
    @SerializedName("flex_spaces") var mideTec: MutableList<FlexSpace> = mutableListOf()

    fun isVisibleToMembers(): Boolean = visibleToMembers

    /** Whether the user is a member of any loaded space of the collection. */
    val userHasJoinedAnySpace: Boolean get() = mideTec.any { it.isMember }

    /** Spaces of the collection not among those loaded. */
    val remainingSpacesLeftToDisplay: Int get() = (spaceCount - mideTec.size).coerceAtLeast(0)

    override fun isEmpty(): Boolean = id == 0L
}
