package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * [index] 1: the user was refreshed, so the edit form is built from the fresh data, behind it the
 * user's saved cover (when it can't be loaded, ProfileUpdateAction 0 builds the form without it).
 */
class ProfileRefreshHandler(private val fragment: LegacyProfileEditFragment, private val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        val user = User.current()
        if (!fragment.isAdded) return
        if (user.userData.backgroundImageUrl.isBlank()) return fragment.populate(user)
        RemoteAsset.loadImage(user.userData.backgroundImageUrl) { bitmap ->
            if (!fragment.isAdded) return@loadImage
            if (bitmap == null) ProfileUpdateAction(fragment, user, 0).run()
            else {
                fragment.setBackgroundImage(bitmap)
                fragment.populate(user)
            }
        }
    }
}
