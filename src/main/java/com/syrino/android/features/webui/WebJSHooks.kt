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
    private inline fun <reified T> onMain(json: String, id: Int, hooksFirst: Boolean) {
        val data = json.deserializeInto<T>() ?: return
        webFragment.post { if (hooksFirst) ViewActionTask(this, data, id).invoke() else ViewActionTask(data, this, id).invoke() }
    }

    @JavascriptInterface
    fun updateHeaderAttribution(json: String) = onMain<JSHeaderAttributionData>(json, 10, true)

    @JavascriptInterface
    fun updateHeaderButton(json: String) = onMain<JSHeaderButtonData>(json, 11, true)

    @JavascriptInterface
    fun returnToApp(json: String) = onMain<JSReturnToAppData>(json, 12, false)

    @JavascriptInterface
    fun showMultiItemMenu(json: String) = onMain<JSMultiItemMenuData>(json, 13, false)

    @JavascriptInterface
    fun showConfirmDialog(json: String) = onMain<JSConfirmDialogData>(json, 14, false)

    /** Calls the page's handler for [event] with [payload] as JSON. */
    fun sendToWeb(event: String, payload: Any?) {
        val script = "window.MNApp && window.MNApp.onEvent && window.MNApp.onEvent(${JsonData.gson.toJson(event)}, ${JsonData.gson.toJson(payload)});"
        webFragment.post { webFragment.webComponent.webView?.evaluateJavascript(script, null) }
    }
}
