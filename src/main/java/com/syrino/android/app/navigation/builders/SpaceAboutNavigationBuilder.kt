package com.syrino.android.app.navigation.builders

import app.callbacks5.CallbackDispatcher
import app.navigation.AboutNavigationAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.ui.dialogs.SwitchedConsumer

/**
 * Shows the about popup of [space], fetched first (a course space with its course data).
 */
class SpaceAboutNavigationBuilder(var space: Space) : NavigationBuilder() {

    /** Shows the space's own about page even where its plan's about page would come first. */
    var forceSkipPlanAboutPage = false
        private set

    /** Shows the about page as part of a bundle of several products. */
    var bundledProductMode = false
        private set

    fun withForceSkipPlanAboutPage(skip: Boolean) = apply { forceSkipPlanAboutPage = skip }

    fun withBundledProductMode(bundled: Boolean) = apply { bundledProductMode = bundled }

    override fun navigate() {
        Space.getOrFetch(
            FragmentNavigator.subscriptionHandler,
            space.id,
            null,
            null,
            CallbackDispatcher(this, AboutNavigationAction { showAbout() }, 7),
            SwitchedConsumer(this, 20)
        )
    }

    private fun showAbout() {
        when (val shown = space) {
            is Network -> AboutNetworkFragment.create(shown, bundledProductMode).show()
            else -> AboutFlexSpaceFragment.create(shown as FlexSpace, forceSkipPlanAboutPage, bundledProductMode).show()
        }
        complete()
    }
}
