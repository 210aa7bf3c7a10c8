package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * Taps in the profile edit form, picked by [index]: 0 and 1 the avatar, 2 the cover button,
 * 3 the locked mini bio, 4 the segment badges; 5 is the failed refresh of the user, whose form is
 * then built from the cached data.
 * [T] is the type of the value the caller hands over.
 */
class ProfileEditClickHandler<T>(private val fragment: LegacyProfileEditFragment, private val index: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (index) {
            0, 1 -> LegacyProfileEditFragment.launchAvatarPhotoEditor()
            2 -> {
                Timber.d("Launching Cover Photo Editor...")
                showCoverPhotoDialog(ProfileEditResultCallback(User.current(), null, 0), ProfileEditDismissListener(fragment))
            }
            3 -> if (Network.current().isSSO) LegacyProfileEditFragment.launchSsoProfileEditor()
            4 -> LegacyProfileEditFragment.launchSegmentEditor()
            else -> {
                Timber.w("Failed to refresh user for profile edit: %s", (value as CommandError).message)
                if (fragment.isAdded) {
                    fragment.populate(User.current())
                    DialogUtil.showError(value)
                }
            }
        }
    }
}
