/*
 * Builds a settings screen that lists the plans of one purchased bundle as buttons, titled with
 * the bundle's name. The bundle comes from the arguments set by create. Each button hands its plan
 * and this fragment to a MultiActionConsumer. The button of the plan the bundle already has is
 * disabled.
 */
package com.syrino.android.features.settings.fragments

import androidx.core.os.bundleOf
import app.callbacks2.MultiActionConsumer
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel

/** Changes the plan of a purchased bundle ("bundle" argument): a button per plan. */
class SettingsPlanToggleFragment : BaseSettingsFragment<SettingsPlanToggleFragment>() {
    /**
     * The property is lazy, so the argument is read on first use during setup. A missing argument
     * gives a default-constructed PurchasedBundleData instead of failing.
     */
    val bundle: PurchasedBundleData by lazy { getArgumentSafe("bundle", PurchasedBundleData()) }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
        bundle.plans.forEach { plan ->
            val button = LegacyButtonModel().setTitle(plan.name)
            // Plans are compared by id. When the bundle has no plan, bundle.plan?.id is null and
            // every button stays enabled.
            button.markEnabled(plan.id != bundle.plan?.id)
            button.setOnClickHandler { MultiActionConsumer(this, plan, 2).accept(it) }
            addBodyComponent(LegacyButtonComponent(button).withDefaultHorizontalMargins())
        }
    }

    companion object {
        @JvmStatic
        fun create(bundle: PurchasedBundleData): SettingsPlanToggleFragment =
            SettingsPlanToggleFragment().apply { arguments = bundleOf("bundle" to bundle) }
    }
}
