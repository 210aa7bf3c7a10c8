/*
 * Shows a text, one clickable row per wallet in the model's list, and an add button that is
 * visible only while the model holds a pending wallet body. onCreateComponents adds the fixed text
 * and button. onPopulateView rebuilds the rows from walletsList each time, removing the earlier
 * rows first. A row tap goes to MultiActionConsumer 10, and the button passes the pending body to
 * addWallet, which runs ViewActionTask 7.
 */
package com.syrino.android.features.web3.components

import app.actions2.ContextualAction
import app.callbacks2.MultiActionConsumer
import app.ui.actions.ViewActionTask
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The member's wallets, one row each, and a button to add a connected wallet. */
class WalletsListComposite(model: WalletsListModel) : BaseCompositeComponent<WalletsListComposite, WalletsListModel>(model) {
    val listModel: WalletsListModel get() = model

    val textComponent = TextComponent(TextModel())

    val addWalletButton = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.continue_label)))

    /**
     * Tracks the wallet rows from the last populate so they can be removed without touching the
     * text and the button.
     */
    private val rows = ArrayList<TextComponent>()

    override fun onCreateComponents() {
        // pendingWalletBody is read at tap time, so a tap does nothing when it is null.
        addWalletButton.model.setOnClickHandler { _: ButtonModel -> model.pendingWalletBody?.let { addWallet(it) } }
        addComponent(textComponent)
        addComponent(addWalletButton)
    }

    override fun onPopulateView() {
        rows.forEach { removeComponent(it) }
        rows.clear()
        model.walletsList.items.forEach { wallet ->
            val item = WalletListItemModel(wallet)
            rows += TextComponent(item).setOnClickListener(MultiActionConsumer(this, item, 10))
        }
        rows.forEach { addComponent(it) }
        // Re-evaluated on every populate, so the button follows the model as the pending body is
        // set or cleared.
        addWalletButton.model.toggleGone(model.pendingWalletBody == null)
    }

    fun addWallet(body: CreateWalletBody) {
        ViewActionTask(this, body, 7).invoke()
    }

    fun onItemClickedHandler(item: WalletListItemModel, wallet: Wallet) {
        // The row is marked busy before the selection callback. When onWalletSelected is null,
        // only the busy mark and ContextualAction 20 happen.
        item.markBusy()
        model.onWalletSelected?.accept(wallet)
        ContextualAction(item, 20).run()
    }
}
