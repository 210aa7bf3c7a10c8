package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The outline an avatar is cut to; a square one has rounded corners of [cornerRadius]. */
enum class SingleAvatarShape(val cornerRadius: Dp) {
    CIRCLE(0.dp),
    SQUARE(8.dp),
}
