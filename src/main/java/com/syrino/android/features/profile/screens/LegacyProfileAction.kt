package com.syrino.android.features.profile.screens

import app.feed.menu.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import androidx.lifecycle.lifecycleScope
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Taps on a member profile, picked by [index]: 0 followers, 1 following, 4 the avatar (full
 * size), 2 a flex space badge (its space), 5 "view my profile" (NavigationAction 25), 6 the
 * ambassador badge, 7 the segment badges (the own add badge opens the segment search, a segment its
 * space), 8 the location badge (the own one opens location search). [T] is the clicked value's type.
 */
class LegacyProfileAction<T>(private val fragment: LegacyProfileFragment, private val index: Int) : MNAction, MNConsumer<T>, Serializable {
    override fun runThrows() = tap(null)

    override fun acceptThrows(value: T) = tap(value)

    private fun tap(value: T?) {
        val person = fragment.person
        when (index) {
            0 -> GeneralMembersListFragment.forAssociation(person.id, fragment.resolveString(R.string.followers), GeneralMembersListFragment.ListType.FOLLOWERS).show()
            1 -> GeneralMembersListFragment.forAssociation(person.id, fragment.resolveString(R.string.following), GeneralMembersListFragment.ListType.FOLLOWING).show()
            2 -> fragment.lifecycleScope.launch { BadgeTargetNavigation(value as BadgeModel).navigate() }
            4 -> if (person.avatarUrl.isNotBlank()) ViewImageDialog.createUsingUrl(person.avatarUrl).show()
            5 -> NavigationAction(25).run()
            6 -> AmbassadorFragment().show()
            7 -> if (person.isCurrentUser && !person.hasCustomizedSegment()) {
                val search: PromptFragment = SearchSegmentFragment()
                search.setSaveOnServer(true)
                search.show()
            } else {
                fragment.lifecycleScope.launch { ProfileSpaceNavigation(fragment).navigate() }
            }
            else -> if (person.isCurrentUser) {
                val search: PromptFragment = SearchLocationFragment()
                search.setSaveOnServer(true)
                search.show()
            }
        }
    }
}
