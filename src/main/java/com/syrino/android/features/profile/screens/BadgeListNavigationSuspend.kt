/*
 * A suspend callback that sends a badge-list navigation command for one person to the app-wide
 * navigation bus.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person

import kotlinx.coroutines.CoroutineScope

class BadgeListNavigationSuspend(
    val person: Person,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val navigationBus = MBApplication.navigationBus
        // The network's badge custom field id is read when the callback runs, not when it is
        // built, so it follows whichever network is current at that moment.
        navigationBus.send(NavigateToBadgeList(person.id, Network.current().badgeCustomFieldId))
    }
}
