/*
 * Maps each pager position of MainFragment to a tab container, and rebinds tab views to their
 * tabs.
 */
package com.syrino.android.app.navigation.bottom

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.TabContainerFragment

/** The five tab containers of [MainFragment]; each tab's view is drawn when the tab is configured. */
class TabAdapter(fragment: MainFragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = TAB_COUNT

    /**
     * Position MAIN (0) gets the main container; 1 to 4 go to TabContainerFragment, which picks
     * its screen by position.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == MAIN) MainContainerFragment() else TabContainerFragment.create(position)

    /**
     * Each setter only rebinds the tab's own view to it, as setting indicatorStyle also does.
     */
    fun setMainTab(tab: MainTab) = tab.bottomTabView.bind(tab)

    fun setConversationsTab(tab: ChatTab) = tab.bottomTabView.bind(tab)

    fun setSearchTab(tab: SearchTab) = tab.bottomTabView.bind(tab)

    fun setNotificationTab(tab: NotificationsTab) = tab.bottomTabView.bind(tab)

    fun setProfileTab(tab: ProfileTab) = tab.bottomTabView.bind(tab)

    companion object {
        const val MAIN = 0
        // MainFragment sets offscreenPageLimit to TAB_COUNT - 1, keeping all five containers
        // created.
        const val TAB_COUNT = 5
    }
}
