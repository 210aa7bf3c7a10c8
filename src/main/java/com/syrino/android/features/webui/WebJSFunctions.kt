package com.syrino.android.features.webui

import android.webkit.WebView
import app.callbacks2.DispatchConsumer

/** Calls into the page's own script; [pending] is true while a call waits for the page's answer. */
class WebJSFunctions(private val webView: WebView) {
    var pending = false

    /** Asks the page to handle back; [onResult] hears "true" when it did. */
    fun handleBack(onResult: (String) -> Unit) {
        pending = true
        webView.evaluateJavascript("(window.MNApp && window.MNApp.handleBack) ? String(window.MNApp.handleBack()) : 'false'") { raw ->
            val result = raw.trim('"')
            DispatchConsumer(this, 24).accept(result)
            onResult(result)
        }
    }
}
