/*
 * A plain MBFragment, not a component screen, that creates a base onboarding model in onCreate and
 * draws the contextual network's name centred in a Compose view. Once the view exists, it
 * schedules a LambdaDispatcher call after a fixed delay. The model must exist before onCreateView
 * reads the name, which the usual onCreate-then-onCreateView order provides.
 */
package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.dispatch3.LambdaDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.ui.fragments.MBFragment

/** The splash of the network in Compose; a multi-network launch goes on after a moment. */
class ExternalSplashComposeFragment : MBFragment() {
    lateinit var viewModel: BaseExternalOnboardingComponentFragmentModel
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before onCreateView; reading the lateinit earlier throws.
        viewModel = BaseExternalOnboardingComponentFragmentModel(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Read once, outside setContent, so the text stays the same if the name later changes.
            val name = viewModel.contextualNetwork.name
            setContent {
                MaterialTheme {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(name, style = MaterialTheme.typography.headlineMedium)
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built now and invoked only when the delay ends.
        val next = LambdaDispatcher(this, -1)
        // Example: with the view created at time t, next() runs about 1500 ms later.
        runWithDelay(MNAction { next() }, DELAY_MS)
    }

    private companion object {
        const val DELAY_MS = 1500L
    }
}
