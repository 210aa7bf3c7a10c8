package com.syrino.android.features.payments.screens

import android.os.Bundle
import app.actions4.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel

/** The plan about popup shown during the outside-the-app onboarding, with a link to the plan's hosts. */
class ExternalPlanAboutFragment : BaseAboutPlanFragment() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        val hosts = LegacyButtonModel().setTitle(R.string.bundle_hosts_and_stewards_dialog_title)
            .setOnClickHandler { _: LegacyButtonModel -> ActionDispatcher(this, 18).run() }
        addBodyComponent(LegacyButtonComponent(hosts))
    }

    companion object {
        /** The popup for [bundle] alone, without the onboarding around it. */
        @JvmStatic
        fun createLite(bundle: BundleData): ExternalPlanAboutFragment = ExternalPlanAboutFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_BUNDLE, bundle) }
        }
    }
}
