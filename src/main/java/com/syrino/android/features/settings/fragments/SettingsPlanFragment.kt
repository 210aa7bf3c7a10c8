package com.syrino.android.features.settings.fragments

import androidx.core.os.bundleOf
import app.dispatch2.SwitchConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.ui.components.NavigationButtonModel

/** A purchased bundle ("bundle" argument): its plan, with a row per plan to change to. */
class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>() {
    var bundle: PurchasedBundleData = PurchasedBundleData()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        bundle = getArgumentSafe("bundle", bundle)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(bundle.name)
        if (bundle.description.isNotEmpty()) addButton(MNString.fromString(bundle.description))
        bundle.plan?.let { addButton(MNString.fromString(it.name), subtitle = MNString.fromString(bundle.status)) }
        setupTabs()
        addPastDueSubscriptionWarningBoxIfNecessary(this)
    }

    /** Adds the row that starts the bundle's onboarding with its first plan, when it has plans. */
    fun setupTabs() {
        if (bundle.plans.isEmpty()) return
        lateinit var component: com.syrino.android.ui.components.NavigationButtonComponent
        component = addButton(MNString.fromString(bundle.plans.first().name), clickConsumer = { model: NavigationButtonModel ->
            SwitchConsumer(component, this, -1).accept(model)
        })
    }

    /** Rebuilds the screen from [bundle]. */
    fun reloadComponents() {
        clearBodyComponents()
        onSetupComponents()
        renderAndPopulate()
    }

    companion object {
        @JvmStatic
        fun create(bundle: PurchasedBundleData): SettingsPlanFragment =
            SettingsPlanFragment().apply { arguments = bundleOf("bundle" to bundle) }
    }
}
