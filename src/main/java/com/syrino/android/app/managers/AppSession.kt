package com.syrino.android.app.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import app.callbacks4.SessionResultConsumer
import app.onboarding.UserStateConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The signed-in session: the current network and user, the user tokens this device holds (one
 * per user id, kept in shared preferences), the token in use, and the session status.
 */
object AppSession {

    const val STATUS_NONE = 0
    const val STATUS_ACTIVE = 100
    const val STATUS_FAILED = 999

    private const val PREFS = "app_session"
    private const val KEY_ACTIVE_TOKEN = "active_token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_NETWORK_ID = "network_id"
    private const val TOKEN_PREFIX = "token_"
    private const val NETWORK_TOKEN_PREFIX = "network_token_"

    @JvmStatic
    var currentNetwork: Network = Network.EMPTY

    private var user: User? = null

    @JvmStatic
    var currentUser: User
        get() = user ?: throw IllegalStateException("No user is signed in")
        set(value) {
            user = value
        }

    @JvmStatic
    fun hasCurrentUser(): Boolean = user != null

    @JvmStatic
    fun clearCurrentUser() {
        user = null
    }

    private var intermediateNetwork: Network = Network.EMPTY
    private var previousNetwork: Network = Network.EMPTY

    private var status: Int = STATUS_NONE

    /** The membership state of the user signing up from outside the app. */
    @JvmStatic
    val membershipStatus: ExternalMembershipStatus = ExternalMembershipStatus()

    private var activeToken: String? = null

    private var pendingSso: Pair<MNConsumer<Any?>?, MNConsumer<in CommandError>?>? = null

    private fun prefs(): SharedPreferences = MBApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun setSessionStatus(status: Int) {
        Timber.d("Session status %d -> %d", this.status, status)
        this.status = status
    }

    // Tokens

    /** The token requests are sent with, if any. */
    @JvmStatic
    fun getUserToken(): String? = activeToken ?: prefs().getString(KEY_ACTIVE_TOKEN, null)

    @JvmStatic
    fun getUserToken(userId: Long): String? = prefs().getString(TOKEN_PREFIX + userId, null)

    @JvmStatic
    fun hasUserToken(): Boolean = !getUserToken().isNullOrEmpty()

    @JvmStatic
    fun hasUserToken(userId: Long): Boolean = !getUserToken(userId).isNullOrEmpty()

    /** Sends requests with [token] from now on. */
    @JvmStatic
    fun applyUserToken(token: String?) {
        activeToken = token
    }

    /** Keeps [token] as the token of this device's session and uses it. */
    @JvmStatic
    fun storeToken(token: String) {
        applyUserToken(token)
        prefs().edit().putString(KEY_ACTIVE_TOKEN, token).apply()
    }

    /** Keeps [token] for the current user and network, and uses it. */
    @JvmStatic
    fun storeUserToken(token: String) {
        storeToken(token)
        updateSession()
        currentNetwork.id.takeIf { it != 0L }?.let {
            prefs().edit().putString(NETWORK_TOKEN_PREFIX + it, token).apply()
            AppConfig.saveNetwork(it)
        }
    }

    /** The token last stored for network [networkId], if any. */
    @JvmStatic
    fun getNetworkToken(networkId: Long): String? = prefs().getString(NETWORK_TOKEN_PREFIX + networkId, null)

    /** Adds a session of [userId] with [token] without activating it. */
    @JvmStatic
    fun injectSession(session: AppSession, userId: Long, token: String) {
        session.prefs().edit().putString(TOKEN_PREFIX + userId, token).apply()
    }

    @JvmStatic
    fun removeSession(userId: Long) {
        val token = getUserToken(userId)
        val editor = prefs().edit().remove(TOKEN_PREFIX + userId)
        if (token != null && token == getUserToken()) {
            editor.remove(KEY_ACTIVE_TOKEN)
            activeToken = null
        }
        editor.apply()
    }

    /** Records the current user and network as the ones to restore. */
    @JvmStatic
    fun updateSession() {
        val editor = prefs().edit().putLong(KEY_NETWORK_ID, currentNetwork.id)
        user?.let {
            editor.putLong(KEY_USER_ID, it.id)
            getUserToken()?.let { token -> editor.putString(TOKEN_PREFIX + it.id, token) }
        }
        editor.apply()
    }

    // Session steps

    /** Hands an [AppSessionResult] on to [callback], and a [CommandError] as a general failure. */
    private fun relay(callback: MNConsumer<in AppSessionResult>?) = MNConsumer<Any?> { result ->
        if (result is AppSessionResult) callback?.accept(result)
        else if (result is CommandError) callback?.accept(AppSessionResult.generalFailure(result))
    }

    /** Makes [userId]'s stored session the active one, reloads the network and user, and checks the membership, as sign-in does, before the app core starts. */
    @JvmStatic
    fun activateSession(handler: SubscriptionHandler?, userId: Long, onError: MNConsumer<in CommandError>?) {
        val token = getUserToken(userId)
        if (token == null) {
            onError?.accept(CommandError(401, "No session is stored for this user"))
            return
        }
        storeToken(token)
        refreshNetwork({ refreshed ->
            if (!refreshed.isSuccess) {
                onError?.accept(refreshed.originalError)
                return@refreshNetwork
            }
            synchronize(handler) { synced ->
                if (synced.isSuccess) {
                    setSessionStatus(STATUS_ACTIVE)
                    updateSession()
                    ExternalOnboarding.navigator.checkMembershipStatus(handler)
                } else {
                    onError?.accept(synced.originalError)
                }
            }
        }, handler)
    }

    /** Takes up the session that [updateSession] recorded, as when the app opens; [onError] as in [activateSession]. */
    @JvmStatic
    fun activateSavedSession(handler: SubscriptionHandler?, onError: MNConsumer<in CommandError>?) {
        AppConfig.networkId = prefs().getLong(KEY_NETWORK_ID, AppConfig.networkId)
        activateSession(handler, prefs().getLong(KEY_USER_ID, 0L), onError)
    }

    /** Ends [userId]'s session, on the server too when [remote]; [callback] gets an [AppSessionResult]. */
    @JvmStatic
    fun terminateSession(handler: SubscriptionHandler?, userId: Long, remote: Boolean, callback: MNConsumer<in AppSessionResult>?) {
        val token = getUserToken(userId)
        if (!remote || token == null) {
            removeSession(userId)
            callback?.accept(AppSessionResult.success())
            return
        }
        NetworkPresenter.signOut(
            handler, currentNetwork.id, token,
            {
                removeSession(userId)
                callback?.accept(AppSessionResult.success())
            },
            UserStateConsumer(userId, MNConsumer { callback?.accept(it as AppSessionResult) }, 1)
        )
    }

    /** Reloads the current network; [callback] gets an [AppSessionResult]. */
    @JvmStatic
    fun refreshNetwork(callback: MNConsumer<in AppSessionResult>, handler: SubscriptionHandler?) {
        val networkId = currentNetwork.id.takeIf { it != 0L } ?: AppConfig.networkId
        NetworkPresenter.getNetworkDetails(
            handler, networkId,
            { network ->
                currentNetwork = network
                callback.accept(AppSessionResult.success())
            },
            SessionResultConsumer(26, relay(callback))
        )
    }

    /** Reloads the signed-in user; [callback] gets an [AppSessionResult]. */
    @JvmStatic
    fun synchronize(handler: SubscriptionHandler?, callback: MNConsumer<in AppSessionResult>) {
        NetworkPresenter.getCurrentUser(handler, currentNetwork.id, SessionResultConsumer(13, relay(callback)), SessionResultConsumer(14, relay(callback)))
    }

    // The network being joined from outside the app

    @JvmStatic
    fun getIntermediateNetwork(): Network = intermediateNetwork

    @JvmStatic
    fun getPreviousNetwork(): Network = previousNetwork

    @JvmStatic
    fun setIntermediateNetwork(network: Network) {
        if (intermediateNetwork !== network) previousNetwork = intermediateNetwork
        intermediateNetwork = network
    }

    /** Fetches network [networkId] and makes it the intermediate one; [callback] gets an [AppSessionResult]. */
    @JvmStatic
    fun setIntermediateNetwork(handler: LifecycleOwner?, networkId: Long, callback: MNConsumer<in AppSessionResult>?) {
        NetworkPresenter.getNetworkDetails(
            handler, networkId,
            { network ->
                setIntermediateNetwork(network)
                callback?.accept(AppSessionResult.success())
            },
            SessionResultConsumer(19, relay(callback))
        )
    }

    /**
     * Signs in to the intermediate network with the credentials' email and the password the network
     * sent there, then makes it the current network with that user; [callback] gets an
     * [AppSessionResult].
     */
    @JvmStatic
    fun intermediateSignIn(handler: SubscriptionHandler?, credentials: ExternalUserCredentials, callback: MNConsumer<in AppSessionResult>?) {
        val network = intermediateNetwork
        NetworkPresenter.signIn(
            handler, network.id, credentials.email, credentials.password,
            { token ->
                applyUserToken(token.tokenString)
                NetworkPresenter.getCurrentUser(handler, network.id, { userData ->
                    currentNetwork = network
                    currentUser = User.from(userData)
                    storeUserToken(token.tokenString)
                    setSessionStatus(STATUS_ACTIVE)
                    refreshNetwork(SessionResultConsumer(27, relay(callback)), handler)
                }, { error ->
                    applyUserToken(null)
                    callback?.accept(AppSessionResult.generalFailure(error))
                })
            },
            { error -> callback?.accept(AppSessionResult.signUpFailure(error, false)) }
        )
    }

    /** Creates the member of [credentials] on the intermediate network and signs them in; [callback] gets an [AppSessionResult]. */
    @JvmStatic
    fun signUp(handler: SubscriptionHandler?, credentials: ExternalUserCredentials, callback: MNConsumer<in AppSessionResult>) {
        val network = intermediateNetwork
        NetworkPresenter.signUp(handler, network.id, credentials.firstName, credentials.lastName, credentials.email, credentials.password, { userData ->
            currentNetwork = network
            currentUser = User.from(userData)
            storeUserToken(userData.newUserToken)
            refreshNetwork(SessionResultConsumer(22, relay(callback)), handler)
        }, SessionResultConsumer(28, relay(callback)))
    }

    /**
     * Opens the network's single sign-on page; the result comes back through [completeSso] when
     * the page returns to the app.
     */
    @JvmStatic
    fun authorizeSso(
        credentials: ExternalUserCredentials,
        title: MNString,
        url: String,
        onSuccess: MNConsumer<Any?>?,
        onError: MNConsumer<in CommandError>?,
    ) {
        Timber.d("Authorizing %s through SSO: %s", credentials.email, title)
        pendingSso = onSuccess to onError
        if (intermediateNetwork.ssoUseInternalBrowser) AppUtil.launchBrowser(url) else AppUtil.launchBrowserExclusive(url)
    }

    /** Finishes a pending single sign-on with the returned [token], or fails it when null. */
    @JvmStatic
    fun completeSso(token: String?) {
        val (onSuccess, onError) = pendingSso ?: return
        pendingSso = null
        if (token.isNullOrEmpty()) {
            onError?.accept(CommandError(401, "Single sign-on was not completed"))
        } else {
            storeToken(token)
            onSuccess?.accept(token)
        }
    }
}
