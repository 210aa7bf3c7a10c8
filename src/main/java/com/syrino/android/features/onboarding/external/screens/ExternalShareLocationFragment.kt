/*
 * Builds the location screen: a header, a "Not now" text, and a footer around the share button,
 * whose click goes to a dispatching consumer on this fragment. The system's permission answer
 * returns through onRequestPermissionsResult and is passed to the model.
 */
package com.syrino.android.features.onboarding.external.screens

import android.content.pm.PackageManager
import app.dispatch2.DispatchingConsumer
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.ui.components.TextComponent

class ExternalShareLocationFragment : BaseExternalOnboardingComponentFragment<ExternalShareLocationFragmentModel>() {

    override fun onSetupViewModel() = ExternalShareLocationFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Share your location", "Find members near you.")
        addBodyComponent(TextComponent(viewModel.skipTextModel))
        // The handler is set on the shared button model before the footer is built around it.
        viewModel.shareButton.onClickHandler = DispatchingConsumer(this, 21)
        viewModel.footerModel?.let { addFooterComponent(ExternalOnboardingFooterComponent(it)) }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Answers to other request codes are ignored.
        if (requestCode != ExternalShareLocationFragmentModel.REQUEST_CODE) return
        // An empty grantResults, as when the request is interrupted, counts as denied.
        viewModel.onLocationPermissionResult(this, grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }
}
