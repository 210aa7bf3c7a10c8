package com.syrino.android.ui.compose.components.avatar.stack

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/** One avatar of a stack; an overflow item stands for the ones not shown. */
data class AvatarStackItem(
    val avatar: SingleAvatarModel,
    val isOverflow: Boolean = false,
)
