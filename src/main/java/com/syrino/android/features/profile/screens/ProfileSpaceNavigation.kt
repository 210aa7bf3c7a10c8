/*
 * Opens the space that matches the id of the profile person's segment.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

class ProfileSpaceNavigation(private val fragment: LegacyProfileFragment) {
    suspend fun navigate() {
        val spaceId = fragment.person.segment.id
        // This call sits inside a suspend function, so navigate must run in a coroutine.
        sendNavigationCommand(NavigateToSpace(spaceId))
    }
}
