/*
 * Shows the current network's discovery sections. onSetupComponents sets up the title bar, adds a
 * spinner placeholder and requests the sections. On success the placeholder is replaced by each
 * section in order; on failure it is replaced by an error dialog. Each section adds a title, a
 * horizontal row of members and, only when it has a more link, a "See all" line.
 */
package com.syrino.android.features.carousel.screens

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.CallbackDispatcher
import app.dispatch3.ClickDispatcher
import com.google.gson.reflect.TypeToken
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** The network's discovery feature: sections of members to meet, each with a link to all of them. */
class DiscoveryFragment : FullComponentFragment() {
    /**
     * Built with the fragment when it is created, and attached to it in onSetupComponents.
     */
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    /** The space a live broadcast started from here belongs to. */
    fun broadcastSpace(): OwnableSpace = Network.current()

    override fun onSetupComponents() {
        titleComponent.model.setTitle(Network.current().name)
        // The button's tap goes to CallbackDispatcher with this fragment.
        titleComponent.model.setPrimaryRightTextButton("Go live") { CallbackDispatcher(this, 17).invoke(it) }
        titleComponent.attachToFragment(this)
        val placeholder = PlaceholderComponent.darkSpinner250DpPlaceholder()
        addBodyComponent(placeholder)
        // The fragment is passed as the handler for the request and its two callbacks.
        CommandExecutor.enqueue<List<BaseDiscovery>>(
            Command("GET", "networks/${Network.current().id}/discoveries", object : TypeToken<List<BaseDiscovery>>() {}.type),
            this,
            { sections ->
                removeBodyComponent(placeholder)
                // Sections appear in response order; an empty list leaves the body empty once the
                // spinner goes.
                sections.forEach(::addSection)
            },
            {
                // The placeholder is removed on both paths, so the spinner never stays behind.
                removeBodyComponent(placeholder)
                DialogUtil.showError(it)
            },
        )
    }

    private fun addSection(discovery: BaseDiscovery) {
        // The 2x top margin spaces each section title from the section above.
        addBodyComponent(TextComponent(TextModel().setText(discovery.title)).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        val row = RecyclerView(viewContext).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = DiscoveryMembersAdapter(discovery)
        }
        addBodyComponent(ViewComponent(row))
        // Same check as the adapter's extra cell, so "See all" and "…" show together.
        if (discovery.moreLink.isNotEmpty()) {
            val more = DiscoveryBottomView(viewContext).apply {
                text = "See all"
                // The tap carries the discovery itself to ClickDispatcher.
                clickListener = ClickDispatcher(discovery, 15)
            }
            addBodyComponent(ViewComponent(more))
        }
    }

    companion object {
        @JvmStatic
        fun create(): DiscoveryFragment = DiscoveryFragment()
    }
}
