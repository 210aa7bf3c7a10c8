/*
 * Hosts a WebView beneath a TitleComponent and links the page to the app both ways. WebJSHooks is
 * exposed to page script, and WebJSFunctions calls into the page for the back button. Custom
 * chrome and web view clients handle permission requests, link taps and finished loads.
 * WebComponent.create configures the view before the URL loads, and onDestroyView destroys it.
 */
package com.syrino.android.features.webui.screens

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.callbacks2.DispatchConsumer
import app.ui.actions.ViewActionTask
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment

/** Shows a web UI page ("url" argument) under the app's title bar; the page talks to the app through [WebJSHooks]. */
class WebFragment : MBFragment() {
    val primaryTitle = TitleComponent(TitleModel.createFor(this))
    val webComponent = WebComponent()
    var pleaseRun: MNAction? = null
    var shouldExcuseFromScrollToTop = false

    val url: String get() = getArgumentSafe("url", "")

    /** The page's web view, and the page's own handling of the back button. */
    inner class WebComponent {
        // Null before onCreateView and after onDestroyView, which is why readers use safe calls.
        var webView: WebView? = null
        private var functions: WebJSFunctions? = null

        /** Offers back to the page; [onResult] hears whether the page used it. */
        fun handleBackButton(onResult: MNConsumer<Boolean>) {
            val js = functions
            // Reports false without asking the page when no web view is set up yet or a previous
            // call is still pending. Otherwise an answer of "true" from the page becomes true, and
            // any other answer becomes false.
            if (js == null || js.pending) onResult.accept(false)
            else js.handleBack { onResult.accept(it.toBoolean()) }
        }

        @SuppressLint("SetJavaScriptEnabled")
        internal fun create(view: WebView) {
            webView = view
            functions = WebJSFunctions(view)
            view.settings.javaScriptEnabled = true
            view.settings.domStorageEnabled = true
            // The page reaches WebJSHooks under the name MNAndroid. JavaScript must be enabled
            // above for this and for evaluateJavascript.
            view.addJavascriptInterface(WebJSHooks(this@WebFragment), "MNAndroid")
            view.webChromeClient = MNWebChromeClient { request ->
                val granted = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).all {
                    ContextCompat.checkSelfPermission(view.context, it) == PackageManager.PERMISSION_GRANTED
                }
                DispatchConsumer(request, 23).accept(granted)
            }
            view.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // The prefix is the page URL up to "/networks/", so a page URL of
                    // S/networks/5/settings keeps every link starting with S in this view. Other
                    // links go to ViewActionTask 24, and returning true stops the web view from
                    // loading them.
                    if (request.url.toString().startsWith(url.substringBefore("/networks/"))) return false
                    ViewActionTask(request.url.toString(), this@WebFragment, 24).invoke()
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    ViewActionTask(this@WebFragment, null, 23).invoke()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val titleBar = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val web = WebView(context)
        // Configured before loadUrl, so the bridge and clients are in place for the first load.
        webComponent.create(web)
        primaryTitle.attachToFragment(this, titleBar)
        web.loadUrl(url)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 lets the page fill the space left under the title bar.
            addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onDestroyView() {
        // Destroyed and dropped before super, so later canScrollUp or sendToWeb calls find null.
        webComponent.webView?.destroy()
        webComponent.webView = null
        super.onDestroyView()
    }

    override fun canScrollUp(): Boolean = webComponent.webView?.canScrollVertically(-1) ?: false

    /** Leaves the page; [resultJson] is handed back to the screen below as "Key::web_result". */
    @JvmOverloads
    fun exitBack(resultJson: String? = null) {
        if (resultJson != null) FragmentNavigator.setReturnIntent(Intent().putExtra("Key::web_result", resultJson))
        closeView(this)
    }

    /** Leaves the page and opens [link] in the app. */
    fun exitForward(link: String) {
        closeView(this)
        app.dispatch7.ResultConsumer(27).accept(link)
    }

    companion object {
        @JvmStatic
        fun create(url: String): WebFragment = WebFragment().apply { arguments = bundleOf("url" to url) }
    }
}
