/*
 * Maps an integer kind to one reaction to a result or error event, and most branches end by
 * running the wrapped callback. Each instance has a fixed kind and callback; when acceptThrows is
 * later called with an event, the matching branch casts that event to the type it expects. Some
 * kinds chain: kind 23 offers a retry handled by a new instance of kind 21, and kind 21 refreshes
 * the user with a dispatcher of kind 22 for the result.
 */
package app.chat.internal

import app.feed.menu.ErrorDismissAction
import app.feed.menu.LoadingDismissAction
import app.callbacks4.ResultDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Handles one of several results, selected by [kind], and then notifies [callback]. */
class CallbackConsumer(
    private val kind: Int,
    private val callback: MNAction,
) : MNConsumer<Any?>, Serializable {
    /**
     * The casts in kinds 15 and 21 are to generic types whose type arguments are not checked at
     * runtime, so a mismatched element type only fails when an item is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(event: Any?) {
        // Branches that read event cast it with as, so an event of the wrong type for the kind
        // throws ClassCastException before the callback runs. Branches that ignore event accept
        // anything, including null.
        when (kind) {
            0 -> {
                val error = event as CommandError
                Timber.w("Failed to archive conversation: ${error.message}")
                MNCallback.safeInvoke(callback)
            }
            1 -> {
                AppUtil.closeGlobalLoadingDialogs()
                AppSession.setIntermediateNetwork(AppSession.getPreviousNetwork())
                ExternalOnboarding.navigator.beginNetworkSignIn()
                MNCallback.safeInvoke(callback)
            }
            2 -> MNCallback.safeInvoke(callback)
            3 -> MNCallback.safeInvoke(callback)
            4 -> MNCallback.safeInvoke(callback)
            5 -> MNCallback.safeInvoke(callback)
            6 -> MNCallback.safeInvoke(callback)
            7 -> callback.run()
            8 -> MNCallback.safeInvoke(callback)
            9 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback)
            }
            10 -> {
                val fragment = event as PairConversationDetailFragment
                fragment.show()
                callback.run()
            }
            // Kinds 11 and 12 differ only in the kind given to ErrorDismissAction, which receives
            // the callback, so the callback is handed off rather than run here.
            11 -> DialogUtil.showError(event as CommandError, ErrorDismissAction(1, callback))
            12 -> DialogUtil.showError(event as CommandError, ErrorDismissAction(2, callback))
            13 -> callback.run()
            14 -> callback.run()
            15 -> {
                val data = event as ListData<IndicatorData>
                for (indicator in data.items) {
                    IndicatorsRepository.updateIndicators(indicator)
                }
                callback.run()
            }
            16 -> {
                val error = event as CommandError
                AppUtil.hideKeyboard()
                // The callback runs after the keyboard is hidden and before the error dialog is
                // shown.
                callback.run()
                DialogUtil.showError(error)
            }
            17 -> callback.run()
            18 -> {
                // The callback is handed to the invite helper instead of being run here, and the
                // loading dialog is closed only after invite returns.
                ExternalServiceHelper.invite(event as OwnableSpace, callback)
                LoadingDialog.close()
            }
            19 -> {
                val bundle = event as PurchasedBundleData
                MNCallback.safeInvoke(callback)
                // The callback is invoked before the plan screen for the purchased bundle is
                // shown.
                FragmentNavigator.showFragment(SettingsPlanFragment.create(bundle))
            }
            20 -> {
                val error = event as CommandError
                Timber.d("Could not load bundle: %s", error.message)
                DialogUtil.showError(error)
                MNCallback.safeInvoke(callback)
            }
            21 -> {
                // Here the event is itself a consumer, not data. The dark loading dialog is shown
                // before the refresh starts. The consumer then goes to both the loading dismiss
                // action and the kind-22 dispatcher.
                val consumer = event as MNConsumer<Any?>
                LoadingDialog.showDark()
                User.current().refresh(LoadingDismissAction(consumer, callback), ResultDispatcher(22, consumer))
            }
            22 -> {
                val customerData = event as CustomerData
                MNCallback.safeInvoke(callback)
                // The callback is invoked before the billing screen is built from the customer
                // data and shown.
                SettingsBillingFragment.create(customerData).show()
            }
            // The retry dialog gets a new instance of kind 21 that shares this callback, so
            // whatever it passes in goes through the loading and user refresh path above. The
            // callback is not run here.
            23 -> DialogHelper.showRetryDialog(R.string.retry_billing_title, R.string.retry_billing_message, R.string.retry, CallbackConsumer(21, callback))
            24 -> {
                val error = event as CommandError
                Timber.d("Unable to refresh user: %s", error.message)
                DialogUtil.showError(error)
                MNCallback.safeInvoke(callback)
            }
            25 -> callback.run()
            26 -> callback.run()
            27 -> {
                DialogUtil.showError(event as CommandError)
                callback.run()
            }
            28 -> callback.run()
            else -> {
                // Any kind above 28, and any negative kind, ends up here: it logs a generic
                // warning and still invokes the callback.
                Timber.w("Some errors may have occurred during fetching relevant data. See logs.")
                MNCallback.safeInvoke(callback)
            }
        }
    }
}
