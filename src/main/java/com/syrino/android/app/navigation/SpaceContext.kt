package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.fragments.MBFragment

/** The spaces a screen is shown in. */
object SpaceContext {

    /** The space of [fragment] itself; the current network for a screen of no particular space. */
    fun getPrimarySpace(fragment: MBFragment): OwnableSpace =
        if (fragment is DisableSpaceContext || fragment is CurrentNetworkContext) Network.current()
        else fragment.primarySpaceContext

    /**
     * The flex space [fragment] is shown within: its own, or else the one of the nearest screen
     * below it on the navigation stack; FlexSpace.EMPTY when there is none.
     */
    fun getSecondarySpace(fragment: MBFragment): OwnableSpace {
        (getPrimarySpace(fragment) as? FlexSpace)?.let { return it }
        return FragmentNavigator.screensBelow(fragment)
            .filter { it !is DisableSpaceContext }
            .firstNotNullOfOrNull { it.primarySpaceContext as? FlexSpace }
            ?: FlexSpace.EMPTY
    }
}
