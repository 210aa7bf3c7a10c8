/*
 * Holds the row's title and its click handler.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "add a network" row under the user's networks. */
class ExternalAddANetworkModel(val title: MNString = MNString.fromString("Add a network")) : BaseComponentModel() {
    /**
     * Null by default; the add-a-network component ignores taps until it is set.
     */
    var onClickHandler: MNConsumer<in ExternalAddANetworkModel>? = null
}
