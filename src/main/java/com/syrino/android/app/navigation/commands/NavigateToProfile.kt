package com.syrino.android.app.navigation.commands

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileFragment

/** Shows the profile of the member [personId], by default the current user's own. */
class NavigateToProfile(val personId: Long = User.current().id) : NavigationCommand() {
    override fun execute() = FragmentNavigator.showFragment(ProfileFragment.create(personId))
}
