package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction

/** Shows the events of the space [parentId], on the tab named by [detail] if given. */
class NavigateToEvents(val parentId: Long, val detail: String? = null, val callback: MNAction? = null) :
    FlexSpaceNavigationCommand() {
    override fun execute() = openFeature(parentId, "events", detail = detail, action = callback)
}
