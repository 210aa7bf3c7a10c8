/*
 * Shows, as a popup, the members who answered one event, with one tab per RsvpResponse entry.
 * onSetupComponents builds the title bar, the tab row and an empty frame. Each tab selection swaps
 * a new RsvpMembersList for that answer into the frame as a child fragment. create must set the
 * card before setup runs, because setup reads it. A fragment result whose id equals requestId
 * reloads the list currently in the frame.
 */
package com.syrino.android.features.events.screens

import android.view.View
import android.widget.FrameLayout
import app.actions3.TargetedAction
import com.google.android.material.tabs.TabLayout
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/** The members who answered an event, a tab an answer ([RsvpMembersList] each), with a more menu (TargetedAction 4). */
class RsvpMembersFragment : FullComponentFragment() {
    /**
     * Set only by create; because it is lateinit, reading it before then throws.
     */
    private lateinit var card: EventCard

    /** The request of the screen the more menu opened, whose result refreshes the list. */
    var requestId: String = ""

    /**
     * Generated once per instance, so the frame and the child-fragment lookups use the same id.
     */
    private val containerId = View.generateViewId()
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private var tabs: TabLayout? = null

    val currentChildFragment: MBFragment?
        get() = childFragmentManager.findFragmentById(containerId) as? MBFragment

    /** The view the more menu drops from. */
    val anchorView: View
        get() = tabs ?: requireView()

    override fun onSetupComponents() {
        titleComponent.model.setTitle(card.event.title)
        titleComponent.model.setPrimaryRightTextButton("⋯") { TargetedAction(this, 4).run() }
        titleComponent.attachToFragment(this)
        val tabLayout = TabLayout(viewContext).apply {
            // Each tab carries its RsvpResponse as its tag, and the listener reads the answer back
            // from it.
            RsvpResponse.entries.forEach { addTab(newTab().setText(it.label).setTag(it)) }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = showList(tab.tag as RsvpResponse)
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        tabs = tabLayout
        addHeaderComponent(ViewComponent(tabLayout))
        addBodyComponent(ViewComponent(FrameLayout(viewContext).apply { id = containerId }))
        // The listener was attached after the tabs were added, so the initial selection fired
        // nothing; this call fills the frame with the YES list.
        showList(RsvpResponse.YES)
    }

    private fun showList(type: RsvpResponse) {
        // replace removes the previous list, so the frame holds one list at a time.
        childFragmentManager.beginTransaction().replace(containerId, RsvpMembersList.create(card, type)).commit()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        if (requestId == this.requestId) (currentChildFragment as? RsvpMembersList)?.refreshList()
    }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun create(card: EventCard): RsvpMembersFragment = RsvpMembersFragment().apply { this.card = card }
    }
}
