/*
 * Wallet confirmation whose confirm tap goes to MultiActionConsumer(confirmModel, this, 23).
 */
package com.syrino.android.features.web3.screens.internal

import app.callbacks2.MultiActionConsumer
import com.syrino.android.features.web3.screens.BaseInternalWalletConfirmationFragment

class InternalWalletConfirmationFragment : BaseInternalWalletConfirmationFragment() {
    override fun onSetupComponents() {
        // Assigned before super.onSetupComponents adds the composite built on confirmModel.
        confirmModel.onConfirmClickHandler = MultiActionConsumer(confirmModel, this, 23)
        super.onSetupComponents()
    }
}
