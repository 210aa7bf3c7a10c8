/*
 * Lists a bundle's space names and each plan's name and price as text rows under a title whose
 * right button is continue, which a switched consumer handles. The bundle comes from the fragment
 * arguments, where create puts it, and an empty BundleData is used when it is missing.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.SwitchedConsumer
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The spaces and plans of a bundle, with a button to go on and join it. */
class ProductListPopup : FullComponentFragment() {
    /**
     * Lazy, so the argument is read on first use, after create has set it.
     */
    private val bundleData: BundleData by lazy { getArgumentSafe(KEY_BUNDLE, BundleData()) }

    /** The plan joining uses: the bundle's first. */
    val selectedPlanDelegate: Lazy<PlanData> = lazy { bundleData.plans.firstOrNull() ?: PlanData() }

    fun getBundle(): BundleData = bundleData

    override fun onSetupComponents() {
        val title = TitleModel.createFor(this).setTitle(bundleData.name)
            .setPrimaryRightTextButton(resolveString(R.string.continue_label), SwitchedConsumer(this, 19))
        TitleComponent(title).attachToFragment(this)
        bundleData.products.forEach { addBodyComponent(TextComponent(TextModel().setText(it.name))) }
        // Plans show in the bundle's order; the price part is empty for an unknown currency code.
        bundleData.plans.forEach { plan ->
            addBodyComponent(TextComponent(TextModel().setText("${plan.name} · ${PaymentUtils.formatAmount(plan.amount, plan.currency)}")))
        }
    }

    override fun isPopupNavigation() = true

    companion object {
        /**
         * Private key, so the arguments have to be built through create.
         */
        private const val KEY_BUNDLE = "bundle"

        @JvmStatic
        fun create(bundle: BundleData): ProductListPopup = ProductListPopup().apply {
            arguments = Bundle().apply { putSerializable(KEY_BUNDLE, bundle) }
        }
    }
}
