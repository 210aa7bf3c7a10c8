/*
 * Lets the member pick one of their wallets, then opens a confirmation screen for it. The wallet
 * list reports each pick through its model's onWalletSelected. That handler stores the wallet in
 * selectedWallet and enables the footer's confirm button. A tap on that button builds the
 * confirmation with the subclass's createConfirmation and shows it through FragmentNavigator.
 */
package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Picks the wallet that pays for a token-gated plan; confirm stays off until one is picked. */
abstract class BaseInternalSelectWalletFragment : FullComponentFragment() {
    val walletsListComposite = WalletsListComposite(WalletsListModel())

    /**
     * Starts as a blank wallet with id 0, which the confirm handler treats as nothing picked.
     */
    var selectedWallet: Wallet = Wallet()

    val confirmButtonComponent: BaseComponent<*, *> =
        ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.continue_label)))

    /** The screen that confirms paying from [wallet]. */
    abstract fun createConfirmation(wallet: Wallet): FullComponentFragment

    override fun onSetupComponents() {
        val confirm = confirmButtonComponent.model as ButtonModel
        // The button stays disabled until the first pick, and the id check in the click handler
        // guards the same case.
        confirm.markDisabled()
        confirm.setOnClickHandler { _: ButtonModel ->
            if (selectedWallet.id != 0L) FragmentNavigator.showFragment(createConfirmation(selectedWallet))
        }
        walletsListComposite.model.onWalletSelected = MNConsumer { wallet ->
            selectedWallet = wallet as Wallet
            confirm.markEnabled(true)
        }
        addBodyComponent(walletsListComposite)
        addFooterComponent(confirmButtonComponent)
    }
}
