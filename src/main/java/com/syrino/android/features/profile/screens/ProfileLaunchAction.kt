/*
 * Starts one of two coroutines on the captured scope, depending on mode. Mode 0 loads the person's
 * avatar, and any other mode runs the badge list navigation for that person.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileLaunchAction(
    private val capturedThis: CoroutineScope,
    private val person: Person,
    private val mode: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            // Each invoke launches a new coroutine, so repeated taps start repeated loads.
            0 -> capturedThis.launch { person.loadAvatar() }
            else -> capturedThis.launch(block = BadgeListNavigationSuspend(person))
        }
    }
}
