package com.syrino.android.app.models.spaces.features.api

import java.io.Serializable

/** One tab of an ownable space (feed, events, members, ...), owned by space [parentId]. */
interface Feature : Serializable {
    /** The server's name for the kind of feature, e.g. "feed" or "events". */
    val key: String
    val name: String
    val parentId: Long

    /** This feature as a tab of its owning space: the owner's current instance of the same key. */
    fun toOwnableSpaceFeature(): Feature
}
