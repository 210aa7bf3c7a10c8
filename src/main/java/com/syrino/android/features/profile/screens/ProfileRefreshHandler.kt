package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import java.io.Serializable

/** [index] 1: the user was refreshed, so the edit form is built from the fresh data. */
class ProfileRefreshHandler(private val fragment: LegacyProfileEditFragment, private val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        if (fragment.isAdded) {
            fragment.populate(User.current())
        }
    }
}
