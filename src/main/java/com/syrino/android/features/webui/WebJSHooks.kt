/*
 * Receives JSON from the page on the web view's JavaScript thread and parses it into the matching
 * data class. It then posts a ViewActionTask for the result to the fragment, so UI work runs on
 * the main thread. sendToWeb goes the other way and runs a script in the page.
 */
package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import app.ui.actions.ViewActionTask
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.features.webui.screens.WebFragment

/**
 * The bridge a page shown in [webFragment] calls (as window.MNApp); each call is carried out on the
 * main thread, and [sendToWeb] reports back to the page.
 */
class WebJSHooks(val webFragment: WebFragment) {
    private inline fun <reified T> onMain(json: String, crossinline task: (T) -> ViewActionTask) {
        // Input that does not parse into T returns here, so nothing is posted.
        val data = json.deserializeInto<T>() ?: return
        webFragment.post { task(data).invoke() }
    }

    @JavascriptInterface
    fun updateHeaderAttribution(json: String) = onMain<JSHeaderAttributionData>(json) { ViewActionTask(this, it, 10) }

    @JavascriptInterface
    fun updateHeaderButton(json: String) = onMain<JSHeaderButtonData>(json) { ViewActionTask(this, it, 11) }

    @JavascriptInterface
    fun returnToApp(json: String) = onMain<JSReturnToAppData>(json) { ViewActionTask(it, this, 12) }

    @JavascriptInterface
    fun showMultiItemMenu(json: String) = onMain<JSMultiItemMenuData>(json) { ViewActionTask(it, this, 13) }

    @JavascriptInterface
    fun showConfirmDialog(json: String) = onMain<JSConfirmDialogData>(json) { ViewActionTask(it, this, 14) }

    /** Calls the page's handler for [event] with [payload] as JSON. */
    fun sendToWeb(event: String, payload: Any?) {
        // gson.toJson turns the event into a quoted, escaped JS string and the payload into a JSON
        // literal. For example, sendToWeb("closed", null) gives onEvent("closed", null). The &&
        // chain skips the call when the page defines no handler.
        val script = "window.MNApp && window.MNApp.onEvent && window.MNApp.onEvent(${JsonData.gson.toJson(event)}, ${JsonData.gson.toJson(payload)});"
        webFragment.post { webFragment.webComponent.webView?.evaluateJavascript(script, null) }
    }
}
