/*
 * Builds the network's about popup: a title with the current network's name, then member rows
 * delivered through DispatchingConsumer 4.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle
import app.dispatch2.DispatchingConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.members.screens.addMemberRows
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.BaseAboutFragment

/** The about popup of the network: its name and its hosts and moderators. */
class AboutNetworkFragment : BaseAboutFragment() {

    /**
     * Read from the current network on each access, not from the arguments.
     */
    val space: Network get() = Network.current()

    /**
     * False when the fragment was made without arguments.
     */
    val bundledProductMode: Boolean get() = arguments?.getBoolean(BUNDLED) ?: false

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    override fun onSetupComponents() {
        titleComponent.model.setTitle(space.name)
        titleComponent.attachToFragment(this)
        // Whatever the consumer receives is cast unchecked to a list of members before the rows
        // are added.
        @Suppress("UNCHECKED_CAST")
        DispatchingConsumer(this, 4).accept(MNConsumer<Any?> { addMemberRows(this, it as List<MemberData>) })
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val BUNDLED = "bundled"

        @JvmStatic
        @JvmOverloads
        fun create(network: Network, bundledProductMode: Boolean = false): AboutNetworkFragment = AboutNetworkFragment().apply {
            // Only the bundled flag is stored; the network shown is always the current one.
            arguments = Bundle().apply { putBoolean(BUNDLED, bundledProductMode) }
        }
    }
}
