/*
 * Routes an accepted value by the integer kind to a UI, logging, location or messaging action, so
 * one Serializable class can serve as many different callbacks. Many kinds either report a
 * CommandError through a dialog or toast, often closing LoadingDialog as well, or do nothing at
 * all. Kind 15 registers a messaging token and passes a new ResultConsumer as its own follow-up
 * callback.
 */
package app.dispatch7

import app.callbacks.ButtonLoadingAction
import com.google.android.gms.location.LocationServices
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.extensions.redact
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/** Consumer whose behaviour is selected by [kind]. */
class ResultConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Each kind expects one type of t, and a value of the wrong type or null fails the cast and
     * throws. Kinds not listed here open the invite screen for the current network.
     */
    override fun acceptThrows(t: Any?) {
        when (kind) {
            // Kind 0 marks new events on the space's event feature before it checks that feature
            // for live events.
            0 -> t.let { it as OwnableSpace }.let { space -> space.eventFeature.let { feature -> feature.markNewEvents(); feature.checkForLiveEvents() } }
            // Kinds 1, 17, 7, 8, 9, 13, 14, 2, 3, 25 and 26 accept t and do nothing. They must
            // stay listed, because any kind that is not listed falls through to the invite screen.
            1 -> { }
            17 -> { }
            // Kind 15 takes a token String and logs it only in redacted form. It then updates the
            // installation, using kind 17, which does nothing, as the completion consumer.
            15 -> { t.let { it as String }.let { token ->
                Timber.d("FCM Registration Token: ${token.redact()}")
                RegistrationIntentService.updateFCMInstallation(token, ButtonLoadingAction(4), ResultConsumer(17))
                // Subscriptions are requested for every topic each time a token arrives, and their
                // results are not observed.
                RegistrationIntentService.topics.forEach { topic -> FirebaseMessaging.getInstance().subscribeToTopic(topic) } } }
            // Kind 16 only logs the failure message and shows no UI.
            16 -> { t.let { it as Exception }.let { Timber.d("Failed to complete token refresh: ${it.message}") } }
            5 -> { t.let { it as CommandError }.let { DialogUtil.showError(it) } }
            // Kinds 6, 10 and 18 both close the loading dialog and show the error dialog, but kind
            // 10 shows the error first.
            6 -> { t.let { it as CommandError }.let { LoadingDialog.close(); DialogUtil.showError(it) } }
            7 -> { }
            8 -> { }
            9 -> { }
            13 -> { }
            14 -> { }
            2 -> { }
            3 -> { }
            25 -> { }
            10 -> { t.let { it as CommandError }.let { DialogUtil.showError(it); LoadingDialog.close() } }
            // Kinds 11 and 12 share this body. When t is true and an API client exists, the last
            // known location is stored in LocationTracker. If t is false or the client is null,
            // the stored location stays unchanged.
            11 -> { t.let { it as Boolean }.let { if (it)
                MBApplication.mainActivity.googleApiClient?.let { client ->
                    LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(client) } } }
            12 -> { t.let { it as Boolean }.let { if (it)
                MBApplication.mainActivity.googleApiClient?.let { client ->
                    LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(client) } } }
            // Kinds 24 and 19 close the loading dialog and report the error as a toast instead of
            // a dialog.
            24 -> { t.let { it as CommandError }.let { LoadingDialog.close(); ToastUtil.showError(it) } }
            // Kind 4 logs the error message, shows the contextual error dialog and only then
            // closes the loading dialog.
            4 -> { t.let { it as CommandError }.also { Timber.e("Failed to commit the user changes: ${it.message}")
                DialogUtil.showBoostContextualError(it); LoadingDialog.close() } }
            18 -> { t.let { it as CommandError }.let { LoadingDialog.close()
                DialogUtil.showError(it) } }
            19 -> { t.let { it as CommandError }.let { LoadingDialog.close()
                ToastUtil.showError(it) } }
            // Kinds 20 and 22 only log the error at debug level and show nothing.
            20 -> { t.let { it as CommandError }.let { Timber.d(it) } }
            21 -> { t.let { it as CommandError }.let { DialogUtil.showError(it) } }
            22 -> { t.let { it as CommandError }.let { Timber.d(it) } }
            // Kinds 23 and 27 hand a String URL to UrlUtil.handleUrl.
            23 -> { t.let { it as String }.let { UrlUtil.handleUrl(it) } }
            26 -> { }
            27 -> { t.let { it as String }.let { UrlUtil.handleUrl(it) } }
            28 -> { t.let { it as CommandError }.let {
                DialogUtil.showError(it) } }
            else -> InviteFragment.createForSpace(Network.current().id).show()
        }
    }
}
