/*
 * Wallet picker whose confirm button opens a LegacyInternalWalletConfirmationFragment carrying the
 * picked wallet as its argument.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.BaseInternalWalletConfirmationFragment.Companion.withWallet

class LegacyInternalSelectWalletFragment : BaseInternalSelectWalletFragment() {
    override fun createConfirmation(wallet: Wallet) = LegacyInternalWalletConfirmationFragment().withWallet(wallet)
}
