package com.syrino.android.ui.compose.components.badgebar

import com.syrino.android.ui.compose.components.text.TextModel

/** A titled row of badges; [hasMoreBadges] adds a "see more" action after them. */
data class BadgeBarModel(
    val title: TextModel,
    val badges: List<BadgeBarItemModel> = emptyList(),
    val hasMoreBadges: Boolean = false,
)
