/*
 * Lays a tab's title and an IndicatorView side by side, centred, and fills them from a
 * BottomNavigationTab in bind.
 */
package com.syrino.android.features.bottomtabs.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.CallbackDispatcher
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.ui.views.IndicatorView

/** The custom view of a bottom tab: its title with an indicator (bullet or count) beside it. */
class BottomTabView(context: Context) : LinearLayout(context) {

    private val titleView = TextView(context)
    private val indicatorView = IndicatorView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        addView(titleView)
        addView(indicatorView)
    }

    fun bind(tab: BottomNavigationTab) {
        titleView.text = tab.title
        val style = tab.indicatorStyle
        // Visibility is set both ways on every bind, so a reused view drops an old indicator. Only
        // NONE hides it.
        indicatorView.visibility = if (style == BottomNavigationTab.IndicatorStyle.NONE) View.GONE else View.VISIBLE
        // The dispatcher gets the tab and the indicator view, whatever the style.
        CallbackDispatcher(tab, 12).invoke(indicatorView)
    }
}
