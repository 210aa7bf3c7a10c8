package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * LinkedIn's sign-in. The LinkedIn SDK is not part of the app, so the dialog only carries the
 * result: an authorization code for [codeConsumer], or an error for [errorConsumer].
 */
class ExternalLinkedInDialog : DialogFragment() {
    var codeConsumer: MNConsumer<in String>? = null
    var errorConsumer: MNConsumer<Any?>? = null

    companion object {
        /** Closes [dialog] and reports [error]. */
        @JvmStatic
        fun handleError(dialog: ExternalLinkedInDialog, error: CommandError) {
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
            dialog.errorConsumer?.accept(error)
        }
    }
}
