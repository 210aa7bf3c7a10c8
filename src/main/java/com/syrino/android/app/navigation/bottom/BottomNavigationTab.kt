package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.features.bottomtabs.views.BottomTabView

/** A bottom tab of [MainFragment]: its title and the indicator drawn on its [bottomTabView]. */
abstract class BottomNavigationTab(val tab: TabLayout.Tab, val bottomTabView: BottomTabView) {

    sealed class IndicatorStyle {
        object NONE : IndicatorStyle()
        object BULLET : IndicatorStyle()
        data class COUNT(val style: Int, val count: Int) : IndicatorStyle()
    }

    abstract val tabId: Int

    abstract val title: String

    var indicatorStyle: IndicatorStyle = IndicatorStyle.NONE
        set(value) {
            field = value
            bottomTabView.bind(this)
        }
}
