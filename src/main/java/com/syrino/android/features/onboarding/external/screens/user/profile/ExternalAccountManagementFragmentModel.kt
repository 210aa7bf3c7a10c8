/*
 * Backs the onboarding account screen with a single button that asks the network presenter to
 * leave the contextual network. The button is marked busy when a request starts. The same button
 * is handed to the error callback along with the request.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import app.actions2.ContextualAction
import app.buttoncallbacks.BusyResetErrorCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The signed-in account while onboarding: leave the network being joined. */
class ExternalAccountManagementFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val actionButton: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromString("Leave network")
        onClickHandler = MNConsumer<ButtonModel> { leaveNetwork() }
    }

    private fun leaveNetwork() {
        // A second tap while an earlier leave request keeps the button busy starts nothing.
        if (actionButton.isBusy) return
        actionButton.markBusy()
        NetworkPresenter.leaveNetwork(handler, contextualNetwork.id, ContextualAction(this, 28), BusyResetErrorCallback(actionButton, 0))
    }
}
