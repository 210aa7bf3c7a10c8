/*
 * Lays out three text rows from the model, then the confirm button. The rows are the bundle and
 * plan names joined by a middle dot, the plan amount formatted with its currency, and the wallet
 * address. The button's clicks go to MultiActionConsumer 9 with the button's model and this
 * composite.
 */
package com.syrino.android.features.web3.components

import app.callbacks2.MultiActionConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The plan, its price and the paying wallet, with a button that confirms the purchase. */
class ConfirmWalletComposite(model: ConfirmWalletModel) : BaseCompositeComponent<ConfirmWalletComposite, ConfirmWalletModel>(model) {
    /**
     * Built once with the composite, outside onCreateComponents, which then sets its handler and
     * adds this same instance.
     */
    val confirmButton = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.continue_label)))

    override fun onCreateComponents() {
        val plan = model.plan
        // For example, bundle "Pro" and plan "Monthly" give "Pro · Monthly".
        addComponent(TextComponent(TextModel().setText("${model.bundle.name} · ${plan.name}")))
        addComponent(TextComponent(TextModel().setText(PaymentUtils.formatAmount(plan.amount, plan.currency))))
        addComponent(TextComponent(TextModel().setText(model.wallet.address)))
        confirmButton.model.setOnClickHandler(MultiActionConsumer(confirmButton.model, this, 9))
        addComponent(confirmButton)
    }
}
