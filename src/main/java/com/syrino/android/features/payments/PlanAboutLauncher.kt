/*
 * Wraps a bundle so callers build the launcher with forBundle and then call go to open the
 * internal plan about popup for it.
 */
package com.syrino.android.features.payments

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment

/** Opens the about popup of a bundle's plans. */
class PlanAboutLauncher private constructor(private val bundle: BundleData) {
    /**
     * Creates a new popup on each call.
     */
    fun go() = InternalPlanAboutFragment.create(bundle).show()

    companion object {
        @JvmStatic
        fun forBundle(bundle: BundleData) = PlanAboutLauncher(bundle)
    }
}
