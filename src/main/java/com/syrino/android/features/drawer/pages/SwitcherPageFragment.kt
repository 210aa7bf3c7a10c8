package com.syrino.android.features.drawer.pages

import app.callbacks2.MultiActionConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.DrawerHost
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The drawer page listing the member's networks; picking the current one closes the drawer. While a
 * switch to another network is under way, [waitingOnSwitchToOtherNetwork] is true.
 */
class SwitcherPageFragment : FullComponentFragment() {
    var waitingOnSwitchToOtherNetwork: Boolean = false
    val drawerHost = DrawerHost { closeView(this) }

    /** The network rows. */
    val childItems: ContainerComponent by lazy {
        ContainerComponent.create().apply {
            val current = MenuItemModel().apply {
                title = MNString.fromString(Network.current().name)
                onClickHandler = MNConsumer { MultiActionConsumer(this@SwitcherPageFragment, it, 28).accept(null) }
            }
            addChild(MenuItemComponent(current))
        }
    }

    override fun isPopupNavigation(): Boolean = true

    override fun onSetupComponents() {
        addBodyComponent(childItems)
    }
}
