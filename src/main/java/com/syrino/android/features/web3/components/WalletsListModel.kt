package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member's wallets; picking one goes to [onWalletSelected], adding one to [onAddWalletHandler]. */
class WalletsListModel(val walletsList: ListIndexablePageableModel<Wallet> = Wallets()) : BaseComponentModel() {
    var onWalletSelected: MNConsumer<Any?>? = null

    /** Adds the wallet of the body; the action runs once the request ended. */
    var onAddWalletHandler: MNBiConsumer<CreateWalletBody, MNAction>? = null

    /** A wallet connected and signed, waiting for the member to add it. */
    var pendingWalletBody: CreateWalletBody? = null
}
