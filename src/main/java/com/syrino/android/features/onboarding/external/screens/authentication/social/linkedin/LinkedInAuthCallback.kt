package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import app.callbacks2.DispatchConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** What LinkedIn's page returned to [dialog]: an authorization code, or an error. */
class LinkedInAuthCallback(val dialog: ExternalLinkedInDialog) : MNConsumer<Any?> {
    override fun acceptThrows(result: Any?) {
        when (result) {
            is CommandError -> DispatchConsumer(this, 17).accept(result)
            is String -> dialog.dismissAllowingStateLoss()
        }
    }
}
