/*
 * Asks the app-wide navigation bus to open a badge list for the profile fragment's person,
 * filtered by the current network's badge custom field id.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.contexts.MBApplication

class BadgeListNavigation(private val fragment: LegacyProfileFragment) {
    suspend fun navigate() {
        // send is called from a suspend function, so callers must run navigate inside a coroutine.
        MBApplication.navigationBus.send(
            NavigateToBadgeList(
                personId = fragment.person.id,
                customFieldId = Network.current().badgeCustomFieldId
            )
        )
    }
}
