package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Avatar sizes: the picture's [diameter] and the presence dot's [indicatorDiameter]. */
enum class SingleAvatarSize(val diameter: Dp, val indicatorDiameter: Dp) {
    NANO(24.dp, 6.dp),
    MICRO(32.dp, 8.dp),
    SMALL(40.dp, 10.dp),
    MEDIUM(48.dp, 12.dp),
    LARGE(72.dp, 16.dp),
    HUGE(96.dp, 20.dp),
}
