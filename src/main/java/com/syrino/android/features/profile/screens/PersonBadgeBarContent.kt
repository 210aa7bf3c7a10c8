/*
 * Composable callable that draws a person's badge bar. Badge taps go to the shared
 * ProfileActionHandler and title taps go to a ProfileLaunchAction tied to the given scope and
 * person.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel

import kotlinx.coroutines.CoroutineScope

class PersonBadgeBarContent(
    val badgeBar: BadgeBarModel,
    val scope: CoroutineScope,
    val person: Person,
) {

    @Composable
    operator fun invoke() {
        val model = badgeBar.copy(badgeBar.title)
        // Kind 0 of the shared handler opens the badge detail popup
        @Suppress("UNCHECKED_CAST")
        val onBadgeClick = remember { ProfileActionHandler(0) } as (BadgeBarItemModel) -> Unit
        // Rebuilt only when scope or person changes. The badge handler above has no keys, so it
        // stays the same instance for as long as this call site remains in the composition.
        val onTitleClick = remember(scope, person) { ProfileLaunchAction(scope, person, 1) }
        // The cast of onBadgeClick is unchecked, and it holds at runtime because kind 0 takes a
        // BadgeBarItemModel and returns Unit.
        BadgeBarComponent(model, onBadgeClick = onBadgeClick, onTitleClick = onTitleClick)
    }
}
