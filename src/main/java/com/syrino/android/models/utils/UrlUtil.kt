package com.syrino.android.models.utils

import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult

/** Links: the app's own ones are followed in the app, any other opens in the browser. */
object UrlUtil {

    /** The query parameter that carries a sign-in token in a link. */
    private const val MUAT_PARAM = "muat"

    /**
     * Opens [url]: in the app when it is one of the app's links, else in the browser. With
     * [resetToMain] the pushed screens close first; [callback] hears whether the link was handled.
     */
    @JvmStatic
    @JvmOverloads
    fun handleUrl(
        url: String?,
        showLoading: Boolean = false,
        resetToMain: Boolean = false,
        callback: MNConsumer<in Boolean>? = null,
    ) {
        if (url.isNullOrBlank()) {
            callback?.accept(false)
            return
        }
        if (resetToMain) FragmentNavigator.popToMain()
        DeepLinkManager.handleLink(
            url,
            showLoading,
            MNConsumer<DeepLinkResult> { result -> callback?.accept(result.isSuccess) },
            true,
        )
    }

    /** [link] with "https://" in front when it has no scheme. */
    @JvmStatic
    fun applyScheme(link: String): String {
        val trimmed = link.trim()
        return when {
            trimmed.isEmpty() || trimmed.contains("://") -> trimmed
            else -> "https://" + trimmed.removePrefix("//")
        }
    }

    /** Whether [url] points to the app's server (or one of its subdomains). */
    @JvmStatic
    fun isDeepLink(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val host = Uri.parse(url).host?.lowercase() ?: return false
        val appHost = Uri.parse(AppConfig.serverUrl).host?.lowercase() ?: return false
        return host == appHost || host.endsWith(".$appHost")
    }

    /** [uri] without its sign-in token parameter. */
    @JvmStatic
    fun removeMuat(uri: String): String {
        val parsed = Uri.parse(uri)
        if (parsed.isOpaque || parsed.getQueryParameter(MUAT_PARAM) == null) return uri
        val builder = parsed.buildUpon().clearQuery()
        for (name in parsed.queryParameterNames) {
            if (name == MUAT_PARAM) continue
            for (value in parsed.getQueryParameters(name)) builder.appendQueryParameter(name, value)
        }
        return builder.build().toString()
    }

    /** [url] without its query and fragment. */
    @JvmStatic
    fun stripAllQueries(url: String): String = url.substringBefore('#').substringBefore('?')
}
