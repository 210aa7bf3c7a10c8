/*
 * Shows the expired space's name and a continue button. A tap loads that space's bundles, opens
 * the product list of the first one, and passes the list's result to a switched consumer, or an
 * empty Intent when there is no result. create stores the space in the arguments under "space".
 */
package com.syrino.android.features.payments.screens

import android.content.Intent
import android.os.Bundle
import app.components.callbacks.ComponentBindingProvider
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.SwitchedConsumer
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Shown when the member's subscription to a space ended: offers the space's plans again. */
class ExpiredSubscriptionPopup : FullComponentFragment() {
    fun getSpace() = ComponentBindingProvider(this, 12)() as FlexSpace

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().setText(getSpace().name)))
        val button = ButtonModel().setButtonText(MNString.fromStringRes(R.string.continue_label))
            .setOnClickHandler { model: ButtonModel -> showPlans(model) }
        addFooterComponent(ButtonComponent(button))
    }

    /** Opens the plans of the space's first bundle; a paid one brings the member back into the space. */
    private fun showPlans(button: ButtonModel) {
        // The button shows as busy from here until the success or error callback sets it idle
        // again.
        button.markBusy()
        NetworkPresenter.getBundles(this, BundleQueryOptions().withSpaceIds(getSpace().id), { bundles ->
            button.markIdle()
            // When the space has no bundles, the popup stays open and nothing further happens.
            val bundle = bundles.items.firstOrNull() ?: return@getBundles
            // A null result from the product list is replaced by an empty Intent, so the consumer
            // always gets a value.
            FragmentNavigator.showFragment(ProductListPopup.create(bundle)) { data ->
                SwitchedConsumer(this, 18).accept(data ?: Intent())
            }
        }, { button.markIdle() })
    }

    override fun isPopupNavigation() = true

    companion object {
        @JvmStatic
        fun create(space: FlexSpace): ExpiredSubscriptionPopup = ExpiredSubscriptionPopup().apply {
            arguments = Bundle().apply { putSerializable("space", space) }
        }
    }
}
