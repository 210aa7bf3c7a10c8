package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * [index] 9: an option from a member's more menu was carried out, so the profile is loaded again.
 * [T] is the type of the value the caller hands over.
 */
class MemberOptionsCallback<T>(private val fragment: LegacyProfileFragment, private val index: Int) : MNAction, MNConsumer<T>, Serializable {
    override fun acceptThrows(result: T) = runThrows()

    override fun runThrows() {
        if (fragment.isAdded) fragment.reload()
    }
}
