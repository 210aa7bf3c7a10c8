/*
 * A component screen that shows only the contextual network's name as its header. From onRender it
 * waits DELAY_MS and then invokes an ActionThunk built on this fragment.
 */
package com.syrino.android.features.onboarding.external.screens

import app.delegates.ActionThunk
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

/** A short pause on the app's name between the splash and the chooser of a multi-network launch. */
class SplashChooserTransitionFragment : BaseExternalOnboardingComponentFragment<BaseExternalOnboardingComponentFragmentModel>() {

    override fun onSetupViewModel() = BaseExternalOnboardingComponentFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The name is read once, at setup.
        addHeader(viewModel.contextualNetwork.name)
    }

    override fun onRender() {
        super.onRender()
        // Built before the wait and called when the delayed action fires.
        val next = ActionThunk(this, 0)
        runWithDelay(MNAction { next() }, DELAY_MS)
    }

    private companion object {
        /**
         * The same 1500 ms pause the Compose splash uses.
         */
        const val DELAY_MS = 1500L
    }
}
