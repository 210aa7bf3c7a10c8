/*
 * Wraps GeneratedSegmentData and reads every value from it on access. Name and title both read the
 * segment's title, and the light and dark avatars share one URL. The theme comes from the current
 * network, the response type is always null, and equality goes by id.
 */
package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.features.customfields.constants.CustomFieldResponseType

/** A segment read from its [data]. */
class SegmentImpl(val data: GeneratedSegmentData) : Segment {
    override val id: Long get() = data.id
    override val name: String get() = data.title
    override val title: String get() = data.title
    override val memberCount: Int get() = data.memberCount
    override val customFieldId: Long get() = data.customFieldId
    /**
     * Always null; it is not read from the data.
     */
    override val customFieldResponseType: CustomFieldResponseType? = null
    override val lightAvatarUrl: String get() = data.avatarUrl
    override val darkAvatarUrl: String get() = data.avatarUrl
    /**
     * Taken from the current network, not from the segment data.
     */
    override val theme: ThemeData get() = Network.current().theme

    /**
     * Two wrappers with the same id are equal even if their data differs.
     */
    override fun equals(other: Any?): Boolean = other is SegmentImpl && other.id == id
    override fun hashCode(): Int = id.hashCode()
}
