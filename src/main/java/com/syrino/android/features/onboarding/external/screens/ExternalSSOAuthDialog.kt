package com.syrino.android.features.onboarding.external.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import app.actions2.ContextualAction
import com.syrino.android.app.managers.AppSession

/**
 * The network's single sign-on page in the app. When the page returns to the app with a token,
 * the pending sign-on completes with it.
 */
class ExternalSSOAuthDialog : DialogFragment() {
    /** The token the page returned, if any. */
    var token: String? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val returned = android.net.Uri.parse(url).getQueryParameter("token") ?: return false
                    token = returned
                    ContextualAction(this@ExternalSSOAuthDialog, 10).run()
                    return true
                }
            }
            loadUrl(requireArguments().getString(ARG_URL).orEmpty())
        }

    companion object {
        private const val ARG_URL = "url"

        /** Completes the pending sign-on with what the page returned and closes [dialog]. */
        @JvmStatic
        fun handleSsoAction(dialog: ExternalSSOAuthDialog) {
            AppSession.completeSso(dialog.token)
            if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        }
    }
}
