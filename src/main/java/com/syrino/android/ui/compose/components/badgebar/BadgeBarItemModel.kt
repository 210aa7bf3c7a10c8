package com.syrino.android.ui.compose.components.badgebar

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/** One badge of a [BadgeBarModel]: its picture, and the badge it opens. */
data class BadgeBarItemModel(
    val id: Long,
    val singleAvatarModel: SingleAvatarModel,
    val badgeId: Long = id,
)
