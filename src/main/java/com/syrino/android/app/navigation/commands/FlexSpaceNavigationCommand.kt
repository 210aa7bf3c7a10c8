package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

/** A command that shows a space or one of its features. */
abstract class FlexSpaceNavigationCommand(shouldShowLoadingOnBegin: Boolean = true) :
    NavigationCommand(shouldShowLoadingOnBegin) {

    /** Gets the space (fetched again with [skipCache]) and hands it to [onFetched]. */
    protected fun fetchSpace(spaceId: Long, skipCache: Boolean = false, onFetched: (Space) -> Unit) {
        val handler = FragmentNavigator.subscriptionHandler
        val onSpace = { space: Space ->
            finished()
            onFetched(space)
        }
        if (skipCache) {
            FlexSpace.refresh(handler, spaceId, { space -> onSpace(space) }, { error -> failed(error) })
        } else {
            Space.getOrFetch(handler, spaceId, null, null, { space -> onSpace(space) }, { error -> failed(error) })
        }
    }

    /**
     * Opens [feature] of the space [parentId]: in the main tab for the current network, else as
     * that space's screen. [action] runs once it is shown.
     */
    protected fun openFeature(
        parentId: Long,
        feature: String,
        subject: String? = null,
        detail: String? = null,
        memberListType: SpaceMembersFragment.MemberListType? = null,
        action: MNAction?,
    ) {
        val main = FragmentNavigator.mainFragment
        if (parentId == Network.current().id && main != null) {
            finished()
            MainContainerFragment.navigateToFeature(main.selectMainTab(), feature, subject, detail, memberListType) { action?.run() }
        } else {
            fetchSpace(parentId) { space ->
                FragmentNavigator.launchSpace(space, feature, subject, detail, memberListType)
                action?.run()
            }
        }
    }
}
