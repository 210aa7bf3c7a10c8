/*
 * Handles a location update for a SearchLocationFragment, chosen by kind. Kind 0 treats the value
 * as a command error: it logs it, closes the loading dialog, clears the fragment's dirty flag and
 * shows the error. Any other kind ignores the value and scrolls the fragment to the top.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class LocationUpdateConsumer(
    val fragment: SearchLocationFragment,
    val kind: Int
) : Serializable, MNConsumer<Any?> {

    override fun acceptThrows (value: Any?) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val error = value as CommandError
                Timber.d(
                    "Failed to update Location: %s", error.message )
                LoadingDialog.close()
                // The dirty flag is cleared after a failed update, so the fragment no longer
                // counts as having unsaved changes.
                fragment.dirty = false
                DialogUtil.showError(error)
            }
            else -> {
                fragment.scrollContainer
                    .scrollToTop()
            }
        }
    }
}
