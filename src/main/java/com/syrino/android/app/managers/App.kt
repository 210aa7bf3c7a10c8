package com.syrino.android.app.managers

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import invite.handlers.NavigationAction
import timber.log.Timber

/** App-wide session moves: start the main screen again, sign out, leave or switch networks. */
object App {

    /** Starts the main screen again, on a new task when [fromScratch]. */
    fun launchAppCore(fromScratch: Boolean) {
        Timber.d("Launching app core (from scratch: %s)", fromScratch)
        val context = MBApplication.context
        val intent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (fromScratch) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /** The session can't go on: it is dropped and the app starts again from the beginning. */
    fun beginTerminalFailure() {
        Timber.e("Terminal failure: restarting the app")
        AppSession.setSessionStatus(AppSession.STATUS_FAILED)
        AppSession.applyUserToken(null)
        launchAppCore(true)
    }

    /** Forgets this device's session, network and caches: the next start of the app core begins the onboarding. */
    fun endLocalSession() {
        Realtime.disconnect()
        NavigationAction(9).run()
        NotificationManager.clear()
        Feed.clear()
        Spaces.clear()
        FlexSpace.repository.clear()
        NetworkPresenter.referralLinks.clear()
        if (AppSession.hasCurrentUser()) AppSession.removeSession(AppSession.currentUser.id)
        AppSession.clearCurrentUser()
        AppSession.currentNetwork = Network.EMPTY
        AppSession.applyUserToken(null)
        AppSession.setSessionStatus(AppSession.STATUS_NONE)
    }

    /** Forgets the network and the session, and starts the app again. */
    private val networkLeft = MNAction {
        AppConfig.removeSavedNetwork(AppSession.currentNetwork.id)
        endLocalSession()
        launchAppCore(true)
    }

    /** Signs out of the current network; a failure shows its error and [onError] gets false, success restarts the app. */
    fun signOut(handler: SubscriptionHandler?, onError: MNConsumer<in Boolean>? = null) {
        NetworkPresenter.signOut(
            handler, AppSession.currentNetwork.id, null, networkLeft,
            { error ->
                Timber.w("Sign out failed: %s", error.message)
                // 401: the server holds no session any more (e.g. the account was deleted)
                if (error.isStatus(401)) networkLeft.run() else { onError?.accept(false); DialogUtil.showError(error) }
            }
        )
    }

    /** Leaves the current network for good; [onError] gets a failure, success restarts the app. */
    fun leaveNetwork(handler: SubscriptionHandler?, onError: MNConsumer<in CommandError>?) =
        NetworkPresenter.leaveNetwork(handler, AppSession.currentNetwork.id, networkLeft, onError)

    /** Opens saved network [networkId]; [callback] gets whether the switch happened. */
    fun switchToNetwork(handler: LifecycleOwner?, networkId: Long, callback: MNConsumer<in Boolean>?) {
        AppSession.getNetworkToken(networkId)?.let(AppSession::storeToken)
        NetworkPresenter.getNetworkDetails(
            handler, networkId,
            { network ->
                AppSession.currentNetwork = network
                AppConfig.networkId = networkId
                AppSession.updateSession()
                NavigationAction(9).run()
                NotificationManager.clear()
                launchAppCore(true)
                callback?.accept(true)
            },
            { error ->
                Timber.w("Could not switch to network %d: %s", networkId, error.message)
                callback?.accept(false)
            }
        )
    }
}
