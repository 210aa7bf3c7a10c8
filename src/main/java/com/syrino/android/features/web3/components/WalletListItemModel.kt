package com.syrino.android.features.web3.components

import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.TextModel

/** A row of the wallets list showing [wallet]. */
class WalletListItemModel(val wallet: Wallet) : TextModel() {
    init {
        setText(wallet.name.ifEmpty { wallet.address })
    }
}
