/*
 * Holds what one badge row shows, copied field by field from a Segment, using the segment's light
 * avatar as the picture.
 */
package com.syrino.android.features.badges.components.models

import com.syrino.android.app.models.spaces.api.Segment

/** A row of a member's badge list. */
data class BadgeListItemModel(
    val badgeId: Long,
    val title: String,
    val avatarUrl: String,
    val memberCount: Int,
) {
    companion object {
        @JvmStatic
        fun from(segment: Segment): BadgeListItemModel =
            BadgeListItemModel(segment.id, segment.title, segment.lightAvatarUrl, segment.memberCount)
    }
}
