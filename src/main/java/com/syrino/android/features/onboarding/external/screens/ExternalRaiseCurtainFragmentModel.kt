package com.syrino.android.features.onboarding.external.screens

import app.dispatch2.DispatchingConsumer
import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The last screen before the network opens: loads the signed-in user's session, then raises the curtain. */
class ExternalRaiseCurtainFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val spinnerModel = FancySpinnerModel()

    /** Loads the session; [fragment] transitions when it arrived, the user is signed out when it failed. */
    fun performInitialFetch(fragment: ExternalRaiseCurtainFragment) {
        val dispatcher = CallbackDispatcher(DispatchingConsumer(fragment, 20), this, 8, handler)
        AppSession.synchronize(handler, MNConsumer<AppSessionResult> { dispatcher.accept(it.isSuccess) })
    }
}
