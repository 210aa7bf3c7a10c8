package com.syrino.android.app.managers

import android.content.Context
import android.content.SharedPreferences
import app.callbacks4.SessionResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

/**
 * The app's settings: the server it talks to ([serverUrl], from the system property
 * `syrino.server` unless set), the network it opens ([networkId], property `syrino.network`),
 * the realtime service ([realtimeHost]), Branch's link service ([branchApiUrl]), the application token, and the remote configuration the
 * server hands out.
 */
object AppConfig {

    const val SERVER_URL_PROPERTY = "syrino.server"
    const val NETWORK_ID_PROPERTY = "syrino.network"
    const val REALTIME_HOST_PROPERTY = "syrino.realtime"
    const val BRANCH_URL_PROPERTY = "syrino.branch"
    private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8080/"
    private const val PREFS = "app_config"
    private const val KEY_SAVED_NETWORKS = "saved_networks"
    private const val KEY_INSTALLATION_CHANNEL = "installation_channel"

    /** Base URL of the server, always ending with "/". */
    @JvmStatic
    var serverUrl: String = System.getProperty(SERVER_URL_PROPERTY)?.let(::withSlash) ?: DEFAULT_SERVER_URL
        set(value) {
            field = withSlash(value)
        }

    @JvmStatic
    var networkId: Long = System.getProperty(NETWORK_ID_PROPERTY)?.toLongOrNull() ?: 1L

    /** host:port of the realtime service (property `syrino.realtime`); null: the client's hosted default. */
    @JvmStatic
    var realtimeHost: String? = System.getProperty(REALTIME_HOST_PROPERTY)

    /** Base URL of Branch's link service (property `syrino.branch`); null: Branch's own. */
    @JvmStatic
    val branchApiUrl: String? = System.getProperty(BRANCH_URL_PROPERTY)

    /** Application token sent while no user token is held. */
    @JvmStatic
    var appToken: String? = null
        private set

    private var remote: AppConfigData = AppConfigData()

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"

    private fun prefs(): SharedPreferences = MBApplication.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun link(value: String, default: String): String = value.ifBlank { default }

    /** Loads the remote configuration; [callback] gets an [AppSessionResult]. */
    @JvmStatic
    fun load(handler: SubscriptionHandler?, callback: MNConsumer<Any?>) =
        NetworkPresenter.getConfiguration(handler, SessionResultConsumer(5, callback), SessionResultConsumer(6, callback))

    @JvmStatic
    fun onConfigLoaded(callback: MNConsumer<Any?>?, configData: AppConfigData) {
        remote = configData
        Timber.d("App configuration loaded")
        callback?.accept(AppSessionResult.success())
    }

    @JvmStatic
    fun onConfigFailed(callback: MNConsumer<Any?>?, error: CommandError) {
        Timber.w("Failed to load the app configuration: %s", error.message)
        callback?.accept(AppSessionResult.generalFailure(error))
    }

    @JvmStatic
    fun setupToken(token: String?) {
        appToken = token
    }

    @JvmStatic
    val eventIndicatorFetchTimeToLiveMinutes: Int get() = remote.eventIndicatorFetchTimeToLiveMinutes

    @JvmStatic
    fun getPrivacyPolicyLink(): String = link(remote.privacyPolicyLink, "${serverUrl}privacy")

    @JvmStatic
    fun getTermsOfUseLink(): String = link(remote.termsOfUseLink, "${serverUrl}terms")

    @JvmStatic
    fun getReportProblemLink(): String = link(remote.reportProblemLink, "${serverUrl}support")

    @JvmStatic
    fun getResetEmailLink(): String = link(remote.resetEmailLink, "${serverUrl}reset")

    @JvmStatic
    fun getSubscriptionAppleManageLink(): String =
        link(remote.subscriptionAppleManageLink, "https://apps.apple.com/account/subscriptions")

    @JvmStatic
    fun getCreateNetworkLink(): String = remote.createNetworkLink

    @JvmStatic
    fun getCreateNetworkThroughInAppBrowser(): Boolean = remote.createNetworkThroughInAppBrowser

    @JvmStatic
    fun getHighlightedHashtagPageSize(): Int = remote.highlightedHashtagPageSize

    @JvmStatic
    fun getMaximumLiveTitleLength(): Int = remote.maximumLiveTitleLength

    // Networks this device has a session for

    @JvmStatic
    fun getSavedNetworks(): Set<Long> =
        prefs().getStringSet(KEY_SAVED_NETWORKS, emptySet()).orEmpty().mapNotNull { it.toLongOrNull() }.toSet()

    @JvmStatic
    fun getSavedNetworksCount(): Int = getSavedNetworks().size

    @JvmStatic
    fun hasSavedNetwork(networkId: Long): Boolean = networkId in getSavedNetworks()

    @JvmStatic
    fun saveNetwork(networkId: Long) {
        prefs().edit().putStringSet(KEY_SAVED_NETWORKS, (getSavedNetworks() + networkId).map { it.toString() }.toSet()).apply()
    }

    @JvmStatic
    fun removeSavedNetwork(networkId: Long) {
        prefs().edit().putStringSet(KEY_SAVED_NETWORKS, (getSavedNetworks() - networkId).map { it.toString() }.toSet()).apply()
    }

    /** The push channel this installation is registered on, if any. */
    @JvmStatic
    var installationChannel: String?
        get() = prefs().getString(KEY_INSTALLATION_CHANNEL, null)
        set(value) = prefs().edit().putString(KEY_INSTALLATION_CHANNEL, value).apply()

    @JvmStatic
    fun unregisterInstallationChannel() {
        Timber.d("Unregistering installation channel %s", installationChannel)
        installationChannel = null
    }
}
