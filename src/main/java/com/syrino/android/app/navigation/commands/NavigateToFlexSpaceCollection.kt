package com.syrino.android.app.navigation.commands

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment

/** Shows the flex space collection [collectionId] in the main tab, or above the pushed screens. */
class NavigateToFlexSpaceCollection(val collectionId: Long) : FlexSpaceNavigationCommand(false) {
    override fun execute() {
        val fragment = FlexSpaceCollectionFragment.createForCollection(collectionId)
        // As a space: above a pushed screen (a post holding its link), which would hide the main tab.
        if (FragmentNavigator.isMainFragmentShowing()) FragmentNavigator.mainFragment?.selectMainTab()?.showFragment(fragment) else FragmentNavigator.showFragment(fragment)
    }
}
