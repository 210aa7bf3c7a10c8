/*
 * Keeps the share button, the skip text and a footer wrapping the share button.
 * checkLocationPermission marks the footer busy, then either reports an existing grant at once or
 * asks the system. In both cases the answer reaches onLocationPermissionResult, which hands it to
 * a callback dispatcher along with the footer, this model and the fragment.
 */
package com.syrino.android.features.onboarding.external.screens

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

/** Asks for the location permission and saves the user's location; the screen can be skipped. */
class ExternalShareLocationFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val shareButton = ButtonModel().apply { buttonText = MNString.fromString("Share location") }

    val skipTextModel = TextModel().apply {
        text = MNString.fromString("Not now")
        // Skipping moves on without requesting the permission.
        onClickHandler = { goForward() }
    }

    /**
     * The footer is built around shareButton, so the fragment's click handler on that button
     * serves as the footer's action.
     */
    override var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel(shareButton)

    /** Saves the location when the permission is (or gets) granted. */
    fun checkLocationPermission(fragment: ExternalShareLocationFragment) {
        // With a null footer nothing is marked busy, but the permission check still runs.
        footerModel?.markNextButtonBusy()
        // If the permission is already granted, the result is reported immediately with no system
        // dialog.
        if (ContextCompat.checkSelfPermission(fragment.viewContext, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionResult(fragment, true)
        } else {
            // The answer arrives in the fragment's onRequestPermissionsResult, tagged with
            // REQUEST_CODE.
            @Suppress("DEPRECATION")
            fragment.requestPermissions(arrayOf(PERMISSION), REQUEST_CODE)
        }
    }

    fun onLocationPermissionResult(fragment: ExternalShareLocationFragment, permitted: Boolean) {
        // A new dispatcher is built for each answer; both the granted and the denied paths go
        // through it.
        CallbackDispatcher(footerModel, this, 9, fragment).accept(permitted)
    }

    companion object {
        /**
         * Must equal the code the fragment checks in onRequestPermissionsResult, or the answer is
         * dropped.
         */
        const val REQUEST_CODE = 41
        private const val PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    }
}
