package com.syrino.android.features.onboarding.external.screens

import app.actions2.ContextualAction
import app.dispatch2.SwitchConsumer
import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

/** Subscribes the user to the free or trial plan they chose; the flow goes on once the spinner shows done. */
class ExternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val spinnerModel = FancySpinnerModel().apply { onStateChanged = SwitchConsumer(this, this@ExternalNonpaidPlanBuyFragmentModel, 22) }

    /** Subscribes to the chosen plan; [fragment]'s spinner turns to done on success. */
    fun buy(fragment: ExternalNonpaidPlanBuyFragment) {
        val credentials = ExternalOnboarding.userCredentials
        val onFailed = MNAction { goBack() }
        NetworkPresenter.changeBundlePlan(
            handler, credentials.bundle.id, credentials.plan.id,
            ContextualAction(fragment, 7), CallbackDispatcher(fragment, onFailed, 7, this),
        )
    }

    /** Shows why buying failed; [onDismiss] runs once the user closed the error. */
    fun handleBuyError(error: CommandError, fragment: MBFragment, onDismiss: MNAction) {
        if (!fragment.isAdded) return
        DialogUtil.showError(error, onDismiss)
    }
}
