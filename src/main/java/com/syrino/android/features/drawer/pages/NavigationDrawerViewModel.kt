package com.syrino.android.features.drawer.pages

import androidx.lifecycle.ViewModel
import app.ui.actions.ViewActionTask
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionOverflowItem
import com.syrino.android.features.drawer.components.collections.FlexSpaceCollectionState
import com.syrino.android.features.drawer.components.collections.FlexSpaceItemState
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.flow.MutableStateFlow

/** State of the navigation drawer: the pending one-off [sideEffects] its screen carries out. */
class NavigationDrawerViewModel : ViewModel() {
    val sideEffects = MutableStateFlow<SideEffect?>(null)

    /** The current network's features that the drawer opens, its collections with their spaces, and whether the user (a host) creates spaces. */
    fun state(): NavigationDrawerState = Network.current().let { network ->
        NavigationDrawerState(
            network.flexSpaceCollections.map { c ->
                FlexSpaceCollectionState(c.id, c.name, items = c.mideTec.mapIndexed { i, space -> FlexSpaceItemState(space.id, space.name, i) },
                    overflow = if (c.remainingSpacesLeftToDisplay > 0) FlexSpaceCollectionOverflowItem(MBApplication.getContext().getString(R.string.see_more)) { openCollection(c.id) } else null)
            },
            network.customLinks,
            features = network.features.filter { taskOf(it) != null },
            canCreateSpaces = !User.current().shouldBeAllowedNetworkLeave(), // only hosts can't leave
            model = this,
        )
    }

    /** The drawer branch of ViewActionTask that opens [feature], null for none. */
    private fun taskOf(feature: Feature) = when (feature) {
        is Feed -> ViewActionTask(this, feature, 21)
        is Event -> ViewActionTask(this, feature, 20)
        is MemberList -> ViewActionTask(this, feature, 22)
        is Discovery -> ViewActionTask(this, feature, 18)
        else -> null
    }

    /** Opens [feature]; the drawer closes once it is shown. */
    fun open(feature: Feature) {
        taskOf(feature)?.invoke()
    }

    /** Opens the custom [link] through the drawer's side effect. */
    fun open(link: CustomLinkData) {
        ViewActionTask(this, link, 17).invoke()
    }

    /** Opens the collection [id] and closes the drawer. */
    fun openCollection(id: Long) {
        navigate(NavigateToFlexSpaceCollection(id))
        sideEffects.value = SideEffect.CloseDrawer
    }

    /** Opens the space [id] and closes the drawer. */
    fun openSpace(id: Long) {
        navigate(NavigateToSpace(id))
        sideEffects.value = SideEffect.CloseDrawer
    }

    /** Opens the creation of a space in the collection [id]. */
    fun createSpace(id: Long) {
        ViewActionTask(this, Network.current().flexSpaceCollections.first { it.id == id }, id).invoke()
    }

    /** Opens a destination picked in the drawer. */
    fun navigate(command: NavigationCommand) {
        sendNavigationCommand(command)
    }
}
