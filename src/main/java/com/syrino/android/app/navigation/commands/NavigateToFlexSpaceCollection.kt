package com.syrino.android.app.navigation.commands

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment

/** Shows the flex space collection [collectionId] in the main tab. */
class NavigateToFlexSpaceCollection(val collectionId: Long) : FlexSpaceNavigationCommand(false) {
    override fun execute() {
        FragmentNavigator.mainFragment?.selectMainTab()
            ?.showFragment(FlexSpaceCollectionFragment.createForCollection(collectionId))
    }
}
