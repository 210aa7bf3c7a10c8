/*
 * Serves as one serializable callback class for many unrelated success and failure hooks. The
 * integer mode picks a branch that starts an onboarding strategy, logs, opens a legal page in the
 * browser, shows an error, or handles a network switch. Each branch casts the value to the type it
 * expects, so a caller must pair a mode with a value of that type or a ClassCastException is
 * thrown. Modes 23, 24 and 25 form a chain: a network switch or onboarding start gets a new
 * consumer of mode 24 or 25 to receive its outcome.
 */
package app.midetec.pusher

import app.delegates.ActionThunk
import app.dispatch2.ErrorDialogAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// The mode selects which of the shared callbacks runs
class PusherCallbackConsumer<T : Any>(private val mode: Int): MNConsumer<T>, Serializable
{
    override fun acceptThrows(value: T)
    {
        when (this.mode)
        {
            // Modes 0, 19 and 26 to 28 ignore the value entirely.
            0 -> {}
            1 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
            }
            2 -> {
                // Mode 2 logs the CommandError itself, while the other logging modes record only
                // its message.
                Timber.e(value as CommandError)
            }
            3 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
            }
            4 -> {
                Timber.d("Send Event Log Success")
            }
            5 -> {
                val error = value as CommandError
                Timber.e("Send Event Log Failed: ${error.message}")
            }
            6 -> {
                Timber.d("Failed to fetch cheers, whoops.")
            }
            7 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            8 -> {
                // Modes 8 and 9 ignore the value and open the privacy policy or terms of use link
                // from AppConfig in the browser.
                AppUtil.launchBrowser(AppConfig.getPrivacyPolicyLink())
            }
            9 -> {
                AppUtil.launchBrowser(AppConfig.getTermsOfUseLink())
            }
            10 -> {
                val error = value as Throwable
                Timber.e(error)
                AppUtil.runOnUiThread(ErrorDialogAction(error, 20))
            }
            11 -> {
                val error = value as CommandError
                Timber.e("Send Card Impressions Failed: ${error.message}")
            }
            12 -> {
                val error = value as CommandError
                Timber.e("Send Advertisement Click Failed: ${error.message}")
            }
            13 -> {
                val error = value as CommandError
                Timber.e("Send Card Impressions Failed: ${error.message}")
            }
            14 -> {
                Timber.d("Send Event Log Success")
            }
            15 -> {
                val error = value as CommandError
                Timber.e("Send Event Log Failed: ${error.message}")
            }
            16 -> {
                Timber.d("Send Event Log Success")
            }
            17 -> {
                val error = value as CommandError
                Timber.e("Send Event Log Failed: ${error.message}")
            }
            18 -> {
                val error = value as CommandError
                Timber.e("Could not save new avatar: ${error.message}")
                LoadingDialog.close()
                DialogHelper.showErrorDialog(error.message)
            }
            19 -> {}
            20 -> {
                DialogUtil.showError(value as CommandError)
            }
            21 -> {
                val space = value as OwnableSpace
                space.feedFeature.checkFeedForNewActivity()
            }
            22 -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
            }
            23 -> {
                val network = value as Network
                // Three cases follow. The current network relaunches the app core. A network with
                // saved configuration is switched to directly. Any other network starts onboarding
                // through an intermediate session.
                if (network.isCurrent)
                {
                    Timber.d("Switching back to Current Network...")
                    App.launchAppCore(false)
                }
                else if (AppConfig.hasSavedNetwork(network.id))
                {
                    // Falls back to the subscription handler when no fragment is current; the
                    // Boolean outcome arrives in mode 24.
                    App.switchToNetwork(
                        FragmentNavigator.getCurrentFragment() ?: FragmentNavigator.subscriptionHandler,
                        network.id,
                        PusherCallbackConsumer(24)
                    )
                }
                else
                {
                    Timber.d("Starting Onboarding for %s", network.name)
                    // The dark loading dialog shown here stays up until mode 25 receives the
                    // session result and closes it.
                    LoadingDialog.showDark()
                    AppSession.setIntermediateNetwork(
                        FragmentNavigator.getCurrentFragment() ?: FragmentNavigator.subscriptionHandler,
                        network.id,
                        PusherCallbackConsumer(25)
                    )
                }
            }
            24 -> {
                // A true result needs no further action here; only false shows the switch-failed
                // error.
                if (!(value as Boolean))
                {
                    DialogUtil.showError(R.string.switch_network_failed)
                }
            }
            25 -> {
                val result = value as AppSessionResult
                LoadingDialog.close()
                // On success the current onboarding strategy advances; on failure the original
                // error from the session result is shown.
                if (result.isSuccess)
                {
                    ExternalOnboarding.navigator.currentStrategy.goForward()
                }
                else
                {
                    DialogUtil.showError(result.originalError)
                }
            }
            26 -> {}
            27 -> {}
            28 -> {}
            else -> {
                val error = value as CommandError
                Timber.d("Failed to fetch user. Error: %s", error.message)
            }
        }
    }
}
