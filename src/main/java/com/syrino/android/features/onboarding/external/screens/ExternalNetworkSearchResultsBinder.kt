package com.syrino.android.features.onboarding.external.screens

import android.content.Context
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows each network found as an [ExternalSearchNetworkResultComponent]; choosing one makes it the
 * network being joined and moves the onboarding on.
 */
class ExternalNetworkSearchResultsBinder : ComponentAdapter.ComponentBinder<NetworkData> {
    private val onSelected = MNConsumer<NetworkData> { network ->
        AppSession.setIntermediateNetwork(Network.from(network))
        ExternalOnboarding.navigator.currentStrategy.goForward()
    }

    override fun canBind(item: Any?): Boolean = item is NetworkData

    override fun createComponent(context: Context): BaseComponent<*, *> =
        ExternalSearchNetworkResultComponent(ExternalSearchNetworkResultComponent.Model(), onSelected)

    override fun bindComponent(component: BaseComponent<*, *>, item: NetworkData, position: Int) {
        (component as ExternalSearchNetworkResultComponent).model.result = item
    }
}
