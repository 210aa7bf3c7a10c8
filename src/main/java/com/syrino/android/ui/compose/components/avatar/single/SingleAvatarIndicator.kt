package com.syrino.android.ui.compose.components.avatar.single

/** A mark on an avatar's corner. */
sealed interface SingleAvatarIndicator {
    data object None : SingleAvatarIndicator

    /** The member is online now: a green dot. */
    data object Online : SingleAvatarIndicator
}
