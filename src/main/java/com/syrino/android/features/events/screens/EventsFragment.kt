package com.syrino.android.features.events.screens

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The events of a space in two tabs, upcoming and past ([EventsList] each); [create]'s detail picks the tab. */
open class EventsFragment : FullComponentFragment() {
    val space: OwnableSpace by lazy { OwnableSpace.get(getArgumentSafe(SPACE_ID, Network.current().id)) }

    private val containerId = View.generateViewId()
    private var tabs: TabLayout? = null
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    override fun onSetupComponents() {
        titleComponent.model.setTitle(R.string.events)
        titleComponent.attachToFragment(this)
        val tabLayout = TabLayout(viewContext).apply {
            addTab(newTab().setText("Upcoming").setTag(EventsList.TYPE_UPCOMING))
            addTab(newTab().setText("Past").setTag(EventsList.TYPE_PAST))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = showList(tab.tag as String)
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        tabs = tabLayout
        addHeaderComponent(ViewComponent(tabLayout))
        addBodyComponent(ViewComponent(FrameLayout(viewContext).apply { id = containerId }))
        selectTab(getArgumentSafe<String?>(DETAIL, null))
    }

    /** Shows the past events for detail "past", the upcoming ones otherwise. */
    fun selectTab(detail: String?) {
        val tabLayout = tabs ?: return
        val index = if (detail == EventsList.TYPE_PAST) 1 else 0
        if (tabLayout.selectedTabPosition == index && childFragmentManager.findFragmentById(containerId) != null) return
        tabLayout.getTabAt(index)?.select()
        showList(tabLayout.getTabAt(index)?.tag as String)
    }

    private fun showList(type: String) {
        val current = childFragmentManager.findFragmentById(containerId) as? EventsList
        if (current?.type == type) return
        childFragmentManager.beginTransaction().replace(containerId, EventsList.create(space, type)).commit()
    }

    override fun isPopupNavigation() = true

    companion object {
        const val SPACE_ID = "space_id"
        const val DETAIL = "detail"

        @JvmStatic
        @JvmOverloads
        fun create(space: OwnableSpace = Network.current(), detail: String? = null): EventsFragment = EventsFragment().apply {
            arguments = Bundle().apply {
                putLong(SPACE_ID, space.id)
                putString(DETAIL, detail)
            }
        }
    }
}
