package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction

/** Shows the feed of the space [parentId], filtered to [contentType] if given. */
class NavigateToFeed(val parentId: Long, val contentType: String? = null, val callback: MNAction? = null) :
    FlexSpaceNavigationCommand() {
    override fun execute() = openFeature(parentId, "feed", subject = contentType, action = callback)
}
