package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction

/** One step the member still has to take to join the bundle, with what doing it runs. */
class InternalMembershipStatusStep(val title: String, val isDone: Boolean, private val action: MNAction) {
    fun execute() {
        if (!isDone) action.run()
    }
}
