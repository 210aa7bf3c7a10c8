package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.midetec.data.FlexSpaceMicroData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.utils.sendNavigationCommand

/**
 * Clicking a badge navigates to its associated [Space]. When the badge's tag is neither a
 * [Space] nor a [FlexSpaceMicroData], navigation is skipped.
 */
class BadgeTargetNavigation(val badge: BadgeModel) {
    suspend fun navigate() {
        // Only Space and FlexSpaceMicroData tags carry a space id; any other tag, including null,
        // yields a null id, so no command is sent.
        val id = when (val tag = badge.tag) {
            is Space -> tag.id
            is FlexSpaceMicroData -> tag.id
            else -> null
        }
        id?.let { sendNavigationCommand(NavigateToSpace(it)) }
    }
}
