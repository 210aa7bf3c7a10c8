package com.syrino.android.features.webui

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

/** Chrome client of the app's web pages: grants a page's camera/microphone request once the user allowed it. */
class MNWebChromeClient(private val askUser: (PermissionRequest) -> Unit) : WebChromeClient() {
    override fun onPermissionRequest(request: PermissionRequest) = askUser(request)

    companion object {
        @JvmStatic
        fun handlePermissionResult(request: PermissionRequest, granted: Boolean?) {
            if (granted == true) request.grant(request.resources) else request.deny()
        }
    }
}
