/*
 * Shows the wallet list for the outside-the-app onboarding. Each picked wallet goes to
 * DispatchConsumer(this, 21) rather than being kept here.
 */
package com.syrino.android.features.web3.screens

import app.callbacks2.DispatchConsumer
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel

/** Picks the wallet that pays for a token-gated plan during the outside-the-app onboarding. */
class ExternalSelectWalletFragment : BaseExternalOnboardingComponentFragment<BaseExternalOnboardingComponentFragmentModel>() {
    val walletsListComposite = WalletsListComposite(WalletsListModel())

    override fun onSetupViewModel() = BaseExternalOnboardingComponentFragmentModel(this)

    override fun onSetupComponents() {
        // Assigned before addBodyComponent, so the composite is added with the handler already on
        // its model.
        walletsListComposite.model.onWalletSelected = DispatchConsumer(this, 21)
        addBodyComponent(walletsListComposite)
    }
}
