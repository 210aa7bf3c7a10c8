package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.IgnoredErrorConsumer
import java.io.Serializable

/**
 * "Leave without saving" from the profile editor ([index] 1): the unsaved edits are dropped by
 * fetching the user again, the picked avatar and cover with them, and going back continues.
 */
class SaveConfirmHandler(
    private val fragment: LegacyProfileEditFragment?,
    private val onContinueBack: MNAction?,
    private val index: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        User.current().dropNewImages()
        User.current().refresh(MNAction { }, IgnoredErrorConsumer())
        MNCallback.safeInvoke(onContinueBack)
    }
}
