/*
 * Names the notifications bottom tab; its tabId of 4 is one more than its pager position,
 * TabContainerFragment.NOTIFICATIONS.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.features.bottomtabs.views.BottomTabView

class NotificationsTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId = 4
    override val title = "Notifications"
}
