package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The purchase of [plan] of [bundle] paid from [wallet], waiting for the member's confirmation. */
class ConfirmWalletModel(val bundle: BundleData, val plan: PlanData, val wallet: Wallet) : BaseComponentModel() {
    /** Gets the action that ends the confirm button's progress. */
    var onConfirmClickHandler: MNConsumer<in MNAction>? = null
}
