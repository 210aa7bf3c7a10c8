/*
 * Builds a title row and one button per plan from the model's bundle. A tap on the title goes to
 * the driver. A tap on a plan button hands that plan to the model's onPlanClicked consumer, which
 * the about plan screen sets.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The bundle's name and one buy button per plan, labelled with the plan's name and price. */
class PriceBreakdownComposite(model: PriceBreakdownModel) : BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownModel>(model) {
    val driver = PriceBreakdownDriver(model)

    override fun onCreateComponents() {
        addComponent(TextComponent(TextModel().setText(model.bundleData.name)).setOnClickListener { driver.onPlanNameClicked() })
        // Buttons follow the order of bundleData.plans, and each label reads name · price; the
        // price part is empty when the plan's currency code is unknown.
        model.bundleData.plans.forEach { plan ->
            val button = ButtonModel().setButtonText(MNString.fromString("${plan.name} · ${PaymentUtils.formatAmount(plan.amount, plan.currency)}"))
                .setOnClickHandler { _: ButtonModel -> model.onPlanClicked?.accept(plan) }
            addComponent(ButtonComponent(button))
        }
    }
}
