/*
 * Builds the confirmation step from a bundle and plan passed as arguments and the wallet stored in
 * ExternalOnboarding's user credentials. It wraps them in an ExternalWalletConfirmationModel,
 * whose beginAccess pays for the plan. Create it through create() so both arguments are present.
 */
package com.syrino.android.features.web3.screens

import android.os.Bundle
import app.callbacks2.DispatchConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.models.json.Wallet

/** The last step of a token-gated plan during the outside-the-app onboarding: confirm paying from the wallet. */
class ExternalWalletConfirmationFragment : BaseExternalOnboardingComponentFragment<ExternalWalletConfirmationModel>() {

    override fun onSetupViewModel(): ExternalWalletConfirmationModel {
        // Missing arguments fall back to an empty BundleData and PlanData. A selected wallet that
        // is null or not a Wallet falls back to a blank one with id 0.
        val confirm = ConfirmWalletModel(
            getArgumentSafe(KEY_BUNDLE, BundleData()),
            getArgumentSafe(KEY_PLAN, PlanData()),
            ExternalOnboarding.getUserCredentials().selectedWallet as? Wallet ?: Wallet(),
        )
        // The confirm tap goes to DispatchConsumer(this, 22).
        confirm.onConfirmClickHandler = DispatchConsumer(this, 22)
        return ExternalWalletConfirmationModel(this, confirm)
    }

    override fun onSetupComponents() {
        // Shows the ConfirmWalletModel built in onSetupViewModel.
        addBodyComponent(ConfirmWalletComposite(viewModel.confirmModel))
    }

    companion object {
        private const val KEY_BUNDLE = "bundle"
        private const val KEY_PLAN = "plan"

        @JvmStatic
        fun create(bundle: BundleData, plan: PlanData) = ExternalWalletConfirmationFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_BUNDLE, bundle)
                putSerializable(KEY_PLAN, plan)
            }
        }
    }
}
