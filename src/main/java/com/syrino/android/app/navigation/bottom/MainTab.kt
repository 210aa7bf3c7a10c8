/*
 * Names the home bottom tab; its tabId of 1 is one more than its pager position, TabAdapter.MAIN.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.features.bottomtabs.views.BottomTabView

class MainTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId = 1
    override val title = "Home"
}
