package com.syrino.android.features.profile.models

import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** Where the profile editor should scroll, and what to do once it got there. */
data class ScrollTargetState(
    val scrollTarget: ProfileEditScrollTarget,
    val onScrolledToTarget: suspend () -> Unit,
) {
    suspend fun onScrolled() = onScrolledToTarget()
}
