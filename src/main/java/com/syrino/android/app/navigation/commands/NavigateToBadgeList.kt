package com.syrino.android.app.navigation.commands

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.badges.screens.BadgeListFragment

/** Shows the badges of the member [personId], read from the custom field [customFieldId]. */
class NavigateToBadgeList(val personId: Long, val customFieldId: Long?) : NavigationCommand() {
    override fun execute() = FragmentNavigator.showFragment(BadgeListFragment.create(personId, customFieldId))
}
