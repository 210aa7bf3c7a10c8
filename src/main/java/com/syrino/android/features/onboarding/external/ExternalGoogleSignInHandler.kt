/*
 * Reports whether Google Play services are usable on this device; an exception from the check
 * counts as unsupported.
 */
package com.syrino.android.features.onboarding.external

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.syrino.android.contexts.MBApplication

/** Google sign-in needs Google Play services on the device. */
object ExternalGoogleSignInHandler {
    @JvmStatic
    fun isGoogleSignInSupported(): Boolean =
        runCatching {
            // Only SUCCESS counts; any other result gives false.
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MBApplication.context) == ConnectionResult.SUCCESS
        }.getOrDefault(false)
}
