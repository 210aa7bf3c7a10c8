package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import androidx.fragment.app.DialogFragment
import com.syrino.android.app.network.CommandError

/** LinkedIn's sign-in. The LinkedIn SDK is not part of the app, so the dialog only closes on its result. */
class ExternalLinkedInDialog : DialogFragment() {

    companion object {
        /** Closes [dialog] on [error]. */
        @JvmStatic
        fun handleError(dialog: ExternalLinkedInDialog, error: CommandError) {
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        }
    }
}
