package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.data.models.User
import timber.log.Timber

/**
 * Receives the outcome of the cover photo dialog for [user]: true when the cover changed. The
 * Compose profile form ([type] 1) keeps that outcome in [state]; the legacy form ([type] 0) has none.
 */
class ProfileEditResultCallback(
    val user: User,
    val state: MutableState<Boolean>?,
    val type: Int,
) : (Boolean) -> Unit {

    override fun invoke(changed: Boolean) {
        Timber.d("Cover photo dialog closed for user %s (changed: %s)", user.id, changed)
        state?.value = changed
    }
}
