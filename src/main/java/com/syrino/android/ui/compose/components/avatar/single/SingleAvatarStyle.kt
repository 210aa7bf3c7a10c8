package com.syrino.android.ui.compose.components.avatar.single

/** How a single avatar is drawn. */
interface SingleAvatarStyle {
    val size: SingleAvatarSize
    val shape: SingleAvatarShape
}
