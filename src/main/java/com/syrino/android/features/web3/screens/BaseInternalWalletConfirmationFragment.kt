/*
 * Shows the confirmation for paying from a wallet passed in the arguments, with bundle and plan
 * taken from InternalOnboarding.paymentInfo.
 */
package com.syrino.android.features.web3.screens

import android.os.Bundle
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Confirms paying for the onboarding's plan from the picked wallet. */
abstract class BaseInternalWalletConfirmationFragment : FullComponentFragment() {
    /**
     * Built on first access, so the arguments and payment info are read then. Without a KEY_WALLET
     * argument, a blank wallet is used.
     */
    val confirmModel by lazy {
        val info = InternalOnboarding.paymentInfo
        ConfirmWalletModel(info.bundle, info.plan, getArgumentSafe(KEY_WALLET, Wallet()))
    }

    override fun onSetupComponents() {
        addBodyComponent(ConfirmWalletComposite(confirmModel))
    }

    companion object {
        const val KEY_WALLET = "wallet"

        /**
         * Replaces any existing arguments with a new Bundle holding only the wallet.
         */
        fun <F : BaseInternalWalletConfirmationFragment> F.withWallet(wallet: Wallet): F = apply {
            arguments = Bundle().apply { putSerializable(KEY_WALLET, wallet) }
        }
    }
}
