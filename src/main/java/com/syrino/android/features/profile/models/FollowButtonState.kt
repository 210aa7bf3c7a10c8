package com.syrino.android.features.profile.models

/** State of the follow button of a profile. */
sealed class FollowButtonState {
    /** The current user does not follow the person; [onFollow] follows. */
    class NotFollowing(val onFollow: () -> Unit) : FollowButtonState()
}
