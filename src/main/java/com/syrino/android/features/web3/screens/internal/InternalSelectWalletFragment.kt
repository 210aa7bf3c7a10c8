/*
 * Wallet picker whose confirm button opens an InternalWalletConfirmationFragment with the picked
 * wallet stored in its arguments under KEY_WALLET.
 */
package com.syrino.android.features.web3.screens.internal

import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.BaseInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.BaseInternalWalletConfirmationFragment.Companion.withWallet

class InternalSelectWalletFragment : BaseInternalSelectWalletFragment() {
    override fun createConfirmation(wallet: Wallet) = InternalWalletConfirmationFragment().withWallet(wallet)
}
