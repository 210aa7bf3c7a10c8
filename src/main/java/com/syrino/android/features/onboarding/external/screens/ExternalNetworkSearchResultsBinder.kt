/*
 * Plugs network search results into a component adapter. It accepts only NetworkData items,
 * creates one result component per row, and gives every row the same selection consumer. Binding
 * stores the item in the row's model, and a selection converts the NetworkData into a Network
 * before passing it on.
 */
package com.syrino.android.features.onboarding.external.screens

import android.content.Context
import app.midetec.pusher.PusherCallbackConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalSearchNetworkResultComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows each network found as an [ExternalSearchNetworkResultComponent]; choosing one goes through
 * PusherCallbackConsumer 23: it is fetched as the network being joined and the onboarding moves on.
 */
class ExternalNetworkSearchResultsBinder : ComponentAdapter.ComponentBinder<NetworkData> {
    /**
     * One consumer serves every row this binder creates; each selection builds a new
     * PusherCallbackConsumer.
     */
    private val onSelected = MNConsumer<NetworkData> { PusherCallbackConsumer<Network>(23).accept(Network.from(it)) }

    /**
     * Returns false for null and for any item that is not NetworkData.
     */
    override fun canBind(item: Any?): Boolean = item is NetworkData

    override fun createComponent(context: Context): BaseComponent<*, *> =
        ExternalSearchNetworkResultComponent(ExternalSearchNetworkResultComponent.Model(), onSelected)

    /**
     * The cast assumes the component came from createComponent. Each bind replaces whatever result
     * the row held before.
     */
    override fun bindComponent(component: BaseComponent<*, *>, item: NetworkData, position: Int) {
        (component as ExternalSearchNetworkResultComponent).model.result = item
    }
}
