/*
 * Wallet confirmation whose confirm tap goes to MultiActionConsumer(confirmModel, this, 20).
 */
package com.syrino.android.features.web3.screens

import app.callbacks2.MultiActionConsumer

class LegacyInternalWalletConfirmationFragment : BaseInternalWalletConfirmationFragment() {
    override fun onSetupComponents() {
        // Set before super adds the composite.
        confirmModel.onConfirmClickHandler = MultiActionConsumer(confirmModel, this, 20)
        super.onSetupComponents()
    }
}
