/*
 * Builds a non-main tab's container from the position that create stores in its arguments.
 */
package com.syrino.android.app.navigation.bottom.containers

import androidx.core.os.bundleOf
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment

/** The container of a tab other than the main one; its stack starts with that tab's screen. */
class TabContainerFragment : ContainerFragment() {

    /**
     * Lazy, so the screen is built once per container, when ContainerFragment first reads it;
     * requireArguments throws unless the container came from create. Position 4, or any unknown
     * value, gives ProfileFragment.
     */
    override val initialFragment by lazy {
        InitialFragment(
            when (requireArguments().getInt(KEY_POSITION)) {
                CHAT -> ConversationListFragment()
                SEARCH -> SearchFragment()
                NOTIFICATIONS -> NotificationFragment()
                else -> ProfileFragment()
            }
        )
    }

    companion object {
        private const val KEY_POSITION = "position"
        /**
         * Pager positions, also used by MainFragment as tab indices.
         */
        const val CHAT = 1
        const val SEARCH = 2
        const val NOTIFICATIONS = 3
        const val PROFILE = 4

        fun create(position: Int) = TabContainerFragment().apply { arguments = bundleOf(KEY_POSITION to position) }
    }
}
