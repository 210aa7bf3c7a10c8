/*
 * Lists buttons under the bundle's name: a plain button for the plan of a purchased bundle, and
 * one button per product of the bundle. Each product button hands its product to
 * SettingsNavigationCallback 5. The bundle is held as BundleThinData and narrowed with safe casts.
 * A bundle that is neither PurchasedBundleData nor BundleData therefore shows only its title and
 * the spacer.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.SettingsNavigationCallback
import app.delegates.ActionThunk
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.presenters.utils.HackUtil

/** The spaces a purchased bundle gives access to; a tap opens the space. */
class SettingsProductsFragment : BaseSettingsFragment<SettingsProductsFragment>() {
    /** The bundle shown, read from the "bundle" argument (ActionThunk 2). */
    val bundle: BundleThinData by lazy { ActionThunk(this, 2).invoke() as BundleThinData }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Reading bundle here triggers the lazy lookup, so the argument must be attached before
        // setup runs.
        setTitle(bundle.name)
        (bundle as? PurchasedBundleData)?.plan?.let { addButton(MNString.fromString(it.name)) }
        (bundle as? BundleData)?.products.orEmpty().forEach { product ->
            addButton(MNString.fromString(product.name), clickConsumer = MNConsumer { SettingsNavigationCallback(5).accept(product) })
        }
        addSpacer()
    }

    companion object {
        @JvmStatic
        fun forBundle(bundle: PurchasedBundleData?): SettingsProductsFragment =
            SettingsProductsFragment().also { HackUtil.attachFragmentArg(it, "bundle", bundle) }
    }
}
