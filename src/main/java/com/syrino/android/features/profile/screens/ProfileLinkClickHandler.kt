package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * [index] 1: a link in the read-only (SSO) name opens the SSO profile editor, where it is edited.
 * [T] is the type of the value the caller hands over.
 */
class ProfileLinkClickHandler<T>(private val fragment: LegacyProfileEditFragment, private val index: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(link: T) {
        LegacyProfileEditFragment.launchSsoProfileEditor()
    }
}
