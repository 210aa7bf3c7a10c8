/*
 * Fetches a space and launches it, reporting the outcome to the caller's onSuccess or onError.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.members.screens.SpaceMembersFragment

/** Shows the space [spaceId] (on its feature [origin], if given); with [skipCache] the space is fetched again first. */
class NavigateToSpace(
    val spaceId: Long,
    val subject: String? = null,
    val detail: String? = null,
    val memberListType: SpaceMembersFragment.MemberListType? = null,
    val fromId: Long? = null,
    val toId: Long? = null,
    val skipCache: Boolean = false,
    val onSuccess: MNAction? = null,
    val onError: MNConsumer<in CommandError>? = null,
    val origin: String = "",
) : FlexSpaceNavigationCommand() {

    /**
     * A null onError leaves failures to the error dialog.
     */
    override val errorConsumer get() = onError

    /**
     * skipCache picks FlexSpace.refresh over the cache; finished() closes the loading dialog
     * before launchSpace runs.
     */
    override fun execute() = fetchSpace(spaceId, skipCache) { space ->
        FragmentNavigator.launchSpace(space, origin, subject, detail, memberListType, fromId, toId)
        // Runs only after launchSpace; DeepLinkManager relies on this to signal a followed link.
        onSuccess?.run()
    }
}
