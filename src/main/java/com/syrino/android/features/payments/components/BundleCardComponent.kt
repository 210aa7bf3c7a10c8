/*
 * Renders a bundle card by rebuilding its root's children on each populate: the name, the
 * description when it is not empty, and the price of the cheapest plan.
 */
package com.syrino.android.features.payments.components

import android.view.View
import android.widget.TextView
import com.syrino.android.databinding.ComponentBundleCardBinding
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class BundleCardComponent(model: BundleCardModel) : BaseComponent<BundleCardComponent, BundleCardModel>(model) {
    private val binding by AutoComponentViewBinding(this, ComponentBundleCardBinding::inflate)

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() {
        val root = binding.root
        // Clears the old children first so that repeated populates do not stack duplicate text
        // views.
        root.removeAllViews()
        val bundle = model.bundle
        // Picks the plan with the lowest amount; with no plans this is null and no price line is
        // added.
        val cheapest = bundle.plans.minByOrNull { it.amount }
        listOfNotNull(bundle.name, bundle.description.takeIf { it.isNotEmpty() },
            cheapest?.let { PaymentUtils.formatAmount(it.amount, it.currency) }).forEach { text ->
            root.addView(TextView(root.context).apply { this.text = text })
        }
    }
}
