package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction

/** Shows the discovery of the space [parentId]. */
class NavigateToDiscovery(val parentId: Long, val callback: MNAction? = null) : FlexSpaceNavigationCommand() {
    override fun execute() = openFeature(parentId, "discovery", action = callback)
}
