package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.chat.internal.CallbackConsumer
import app.feed.menu.BundlePurchaseRequest
import com.syrino.android.app.network.NetworkPresenter
import timber.log.Timber

/**
 * Opens the payment screens (purchases, billing info, a bundle's plans) and buys bundles. The
 * callback given to each launch runs once the screen was opened.
 */
object PaymentController {
    private const val PAYMENT_REQUIRED = 402

    @JvmStatic
    fun launchPurchases(onLaunched: MNAction?) {
        SettingsPurchasesFragment().show()
        MNCallback.safeInvoke(onLaunched)
    }

    @JvmStatic
    fun launchBillingInfo(onLaunched: MNAction?) {
        WebUiNavigator.inNetwork().settingsBilling().show()
        MNCallback.safeInvoke(onLaunched)
    }

    /** Loads the member's bundle [bundleId] and opens its plan screen. */
    @JvmStatic
    fun launchPlanInfo(bundleId: Long, onLaunched: MNAction) =
        NetworkPresenter.getPurchasedBundle(null, bundleId, CallbackConsumer(19, onLaunched), CallbackConsumer(20, onLaunched))

    /**
     * Buys [bundle] on plan [planId], paid from [wallet]. No payment provider is connected to
     * this build, so the purchase is answered as unpaid and [onFailure] gets the error.
     */
    @JvmStatic
    fun buyBundle(
        handler: SubscriptionHandler?,
        bundle: BundleData,
        planId: Long,
        wallet: Wallet,
        onSuccess: MNAction?,
        onFailure: MNConsumer<in CommandError>?,
    ) {
        Timber.w("No payment provider: bundle %s plan %s was not paid", bundle.id, planId)
        onFailure?.accept(CommandError(PAYMENT_REQUIRED, "Payment was not completed."))
    }

    /** The user answered a bundle purchase offer; nothing is charged here. */
    @JvmStatic
    fun onBundleBuyOrCancel(request: BundlePurchaseRequest) {
        Timber.d("Bundle purchase request answered for bundle %s", request.bundleId)
    }
}
