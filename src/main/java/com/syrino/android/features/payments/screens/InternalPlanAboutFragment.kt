/*
 * Extends the plan about popup with a hidden footer button and a purchase check. Setup first
 * fetches the member's subscriptions to learn which bundles are bought. It then fetches the
 * internal bundles of the popup's space and shows the button only when that list is not empty. The
 * button buys the bundle's first plan, and only when isBundleButtonEnabled is set and the bundle
 * is not among the purchased ids.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.annotation.StringRes
import app.callbacks5.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The plan about popup of a signed-in member; buying is off once the bundle is purchased. */
class InternalPlanAboutFragment : BaseAboutPlanFragment() {
    /** Members listed under "hosts" of the plan's space. */
    val presenceFilterID: String = "hosts_moderators"

    /**
     * Starts false, so the footer button does nothing until a caller turns it on.
     */
    var isBundleButtonEnabled: Boolean = false

    /**
     * Empty until the subscriptions arrive, so the bundle counts as not purchased before then.
     */
    private var purchasedBundleIds: Set<Long> = emptySet()
    private val secondaryButton = LegacyButtonComponent(LegacyButtonModel())

    private class SpacerComponent : BaseComponent<SpacerComponent, BaseComponentModel>(BaseComponentModel()) {
        // Renders as a bare Space view; its size comes from the margin set in addBottomSpacer.
        override fun onCreateView(inflater: android.view.LayoutInflater, parent: ViewGroup?): View = Space(inflater.context)
    }

    fun isAlreadyPurchased(): Boolean = bundle.id in purchasedBundleIds

    override fun shouldDisableBuy(): Boolean = isAlreadyPurchased()

    @JvmOverloads
    fun setSecondaryButton(@StringRes title: Int, style: ButtonStyle = ButtonStyle.NAVIGATION) {
        // Any style but DISABLED leaves the button enabled; for example NAVIGATION, the default,
        // enables it.
        secondaryButton.model.setTitle(title).markEnabled(style != ButtonStyle.DISABLED)
    }

    fun addBottomSpacer() {
        addBodyComponent(SpacerComponent().withBottomMarginRes(com.syrino.android.R.dimen.side_gutter))
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        secondaryButton.model.setOnClickHandler { _: LegacyButtonModel ->
            val plan = bundle.plans.firstOrNull()
            // Does nothing for a bundle without plans.
            if (isBundleButtonEnabled && !shouldDisableBuy() && plan != null) onBuyButtonClicked(priceBreakdown.model, plan)
        }
        secondaryButton.model.gone()
        addFooterComponent(secondaryButton)
        // The bundle request runs only after the subscriptions succeed; an error in either request
        // is dropped, because no error callback is given.
        NetworkPresenter.getSubscriptions(this, { purchases ->
            purchasedBundleIds = purchases.map { it.bundleId }.toSet()
            NetworkPresenter.getBundles(this, BundleQueryOptions().withSpaceIds(space.id).withInternalBundles(),
                CallbackDispatcher(MNConsumer<Any?> { if (it is List<*> && it.isNotEmpty()) secondaryButton.model.show() }, this, 5), null)
        }, null)
    }

    companion object {
        @JvmStatic
        fun create(bundle: BundleData): InternalPlanAboutFragment = InternalPlanAboutFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_BUNDLE, bundle) }
        }
    }
}
