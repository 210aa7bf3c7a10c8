/*
 * Provides the shared about popup for a bundle read from the fragment arguments. The body shows
 * the name, the HTML description and a price breakdown whose plan taps are routed through a
 * callback dispatcher. Subclasses may override the buy check, the buy action and the scroll hook.
 * The bundle, its space and the breakdown are lazy, so each is built on first use and then kept.
 */
package com.syrino.android.features.payments.screens

import androidx.lifecycle.lifecycleScope
import app.callbacks5.CallbackDispatcher
import com.google.firebase.messaging.CompositeCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.BaseAboutFragment

/** The about popup of a bundle's plan: its name, description and plans, each with a buy button. */
abstract class BaseAboutPlanFragment : BaseAboutFragment() {
    /**
     * Falls back to an empty BundleData when the argument is missing, so subclasses' create
     * methods must store the bundle under KEY_BUNDLE.
     */
    val bundle: BundleData by lazy { getArgumentSafe(KEY_BUNDLE, BundleData()) }

    /** The bundle's first space, the one this popup is about. */
    val space: FlexSpace by lazy { bundle.products.firstOrNull() ?: FlexSpace.EMPTY }

    /**
     * A single instance, so onSetupComponents and subclasses work on the same breakdown and model.
     */
    val priceBreakdown by lazy { PriceBreakdownComposite(PriceBreakdownModel(bundle)) }

    open fun shouldDisableBuy(): Boolean = false

    /** Starts joining the bundle on [plan]; the popup closes once the member has joined. */
    open fun onBuyButtonClicked(model: PriceBreakdownModel, plan: PlanData) {
        // Closes the popup only if the fragment is still added when onboarding completes, because
        // the callback can arrive after the fragment is gone.
        InternalOnboarding.launchOnboarding(this, viewLifecycleOwner.lifecycleScope, model.bundleData, plan,
            onComplete = MNAction { if (isAdded) FragmentNavigator.handleBackPressed() })
    }

    open fun onContentScrolled() {}

    override fun onSetupComponents() {
        addBodyComponent(TextComponent(TextModel().setText(bundle.name)), TextComponent(TextModel().setTextAsHtml(bundle.description)))
        priceBreakdown.model.onPlanClicked = CallbackDispatcher(this, priceBreakdown, 2)
        addBodyComponent(priceBreakdown)
        bodyScrollView?.setOnScrollChangeListener(CompositeCallback(this, 0))
    }

    override fun isPopupNavigation() = true

    companion object {
        const val KEY_BUNDLE = "bundle"
    }
}
