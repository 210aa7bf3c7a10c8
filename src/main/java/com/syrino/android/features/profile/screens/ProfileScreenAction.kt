package com.syrino.android.features.profile.screens

import java.io.Serializable

/**
 * Deferred actions of the profile screens, picked by [kind]. 29: registering the user with the
 * support chat failed, so it is logged, the report-a-problem page opens and the loading dialog closes.
 */
class ProfileScreenAction(private val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        when (kind) {
            29 -> DependencyProvider(29)()
        }
    }
}
