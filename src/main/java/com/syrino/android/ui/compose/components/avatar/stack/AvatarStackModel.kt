package com.syrino.android.ui.compose.components.avatar.stack

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize

/** Overlapping avatars; past [maxVisible] a count of the rest is shown. */
data class AvatarStackModel(
    val avatarItems: List<AvatarStackItem>,
    val size: SingleAvatarSize = SingleAvatarSize.MICRO,
    val maxVisible: Int = 3,
    val totalCount: Int = avatarItems.size,
)
