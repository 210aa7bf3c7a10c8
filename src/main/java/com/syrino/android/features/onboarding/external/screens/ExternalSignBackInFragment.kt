/*
 * Builds the signed-out screen: a header and a single "Sign in" entry drawn with the add-a-network
 * component, whose click goes to a dispatching consumer on this fragment. The nested Model adds
 * only relaunchApp, which calls App.launchAppCore with true.
 */
package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.DispatchingConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkComponent
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalAddANetworkModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The session ended: the user signs back in by starting the app again. */
class ExternalSignBackInFragment : BaseExternalOnboardingComponentFragment<ExternalSignBackInFragment.Model>() {

    /**
     * The base onboarding model plus a call that launches the app core again.
     */
    class Model(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
        fun relaunchApp() = App.launchAppCore(true)
    }

    override fun onSetupViewModel() = Model(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Please sign back in", "Your session has ended.")
        addBodyComponent(ExternalAddANetworkComponent(ExternalAddANetworkModel(MNString.fromString("Sign in")).apply {
            // The qualified this is needed because, inside apply, this is the add-a-network model.
            onClickHandler = DispatchingConsumer(this@ExternalSignBackInFragment, 22)
        }))
    }
}
