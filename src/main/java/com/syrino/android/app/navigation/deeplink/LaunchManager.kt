package com.syrino.android.app.navigation.deeplink

import deeplink.DeepLinkResultForwarder
import timber.log.Timber

/**
 * The app's launch: links that arrive before the landing destination is shown wait here (the one the
 * app was opened with too, once Branch has left it to the app) and are handled once the landing is shown.
 */
object LaunchManager {

    enum class State { LAUNCHING, READY }

    var currentState: State = State.LAUNCHING
        private set

    private var deferredLink: String? = null

    fun setState(newState: State) {
        currentState = newState
    }

    fun updateState(newState: State) {
        Timber.d("Launch state: %s -> %s", currentState, newState)
        setState(newState)
    }

    /** Keeps [link] for [handleDeferredIntentOrDeepLink]; a later link replaces an earlier one. */
    fun deferLink(link: String) {
        deferredLink = link
    }

    /**
     * Handles the deferred link and reports the outcome to [callback]; DeepLinkResult.NO_LINK
     * when there was none. The launch is ready after.
     */
    fun handleDeferredIntentOrDeepLink(callback: (DeepLinkResult) -> Unit, showLoading: Boolean, openBrowser: Boolean) {
        updateState(State.READY)
        val link = deferredLink
        deferredLink = null
        if (link == null) {
            callback(DeepLinkResult.noLink())
            return
        }
        DeepLinkManager.handleLink(link, showLoading, DeepLinkResultForwarder(callback, 0), openBrowser)
    }
}
