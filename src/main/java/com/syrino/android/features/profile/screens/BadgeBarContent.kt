/*
 * Shows the profile's badge bar as a shared badge bar component with 20 dp of top padding. Badge
 * taps and taps on the bar itself are passed unchanged to the caller's two callbacks, so this
 * function holds no state of its own.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel

@Composable
fun BadgeBarContent(
    badgeModel: BadgeBarModel,
    onBadgeClick: (BadgeModel) -> Unit,
    onClick: () -> Unit,
) {
    // The model passed on is a copy of the given model with its title set to the same value.
    BadgeBarComponent(
        model = badgeModel.copy(title = badgeModel.title),
        modifier = Modifier.padding(
            top = 20.dp,
        ),
        onBadgeClick = onBadgeClick,
        onClick = onClick,
    )
}
