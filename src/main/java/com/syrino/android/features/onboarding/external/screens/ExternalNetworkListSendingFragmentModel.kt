package com.syrino.android.features.onboarding.external.screens

import app.actions.SwitchedAction
import app.actions2.ContextualAction
import app.callbacks4.SessionResultConsumer
import app.dispatch3.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.flow.MutableStateFlow

/** Sends the user, by e-mail, the list of the networks their address belongs to. */
class ExternalNetworkListSendingFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val spinnerModel = FancySpinnerModel()

    /** True once the list was sent. */
    val readyState = MutableStateFlow(false)

    /** Sends the list; once sent, [fragment] shows it is done and moves on; after an error it goes back to the address. */
    fun sendNetworkList(fragment: ExternalNetworkListSendingFragment) {
        val onSent = CallbackDispatcher(fragment, 8)
        CommandExecutor.enqueue<Unit>(
            Command("POST", "users/networks_list", query = mapOf("email" to ExternalOnboarding.userCredentials.email)),
            handler,
            { SwitchedAction(12, MNAction { ContextualAction(this, 6).run(); onSent(true) }).run() },
            { SessionResultConsumer(4, MNConsumer { DialogUtil.showError(it as CommandError) { if (fragment.isResumed) FragmentNavigator.handleBackPressed() } }).accept(it) },
        )
    }
}
