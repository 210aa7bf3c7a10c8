/*
 * Names the chat bottom tab; its tabId of 2 is one more than its pager position,
 * TabContainerFragment.CHAT.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.features.bottomtabs.views.BottomTabView

class ChatTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId = 2
    override val title = "Chat"
}
