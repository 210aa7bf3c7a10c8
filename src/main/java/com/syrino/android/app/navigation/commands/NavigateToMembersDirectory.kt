/*
 * Opens a space's member_list feature, with the loading dialog shown while the space is fetched.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.members.screens.SpaceMembersFragment

/** Shows the member list of the space [parentId]. */
class NavigateToMembersDirectory(
    val parentId: Long,
    val memberListType: SpaceMembersFragment.MemberListType? = null,
    val callback: MNAction? = null,
) : FlexSpaceNavigationCommand() {
    /**
     * memberListType is passed through; for the current network, with MainFragment present, the
     * list opens in the main tab.
     */
    override fun execute() = openFeature(parentId, "member_list", memberListType = memberListType, action = callback)
}
