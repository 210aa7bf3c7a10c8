package com.syrino.android.features.webui

/** Parameters of the web UI pages the app opens. */
object WebUrls {
    /** The tab the invite page opens on. */
    enum class InviteTab(val key: String) {
        INVITE_TAB("invite"),
        REQUEST_TO_JOIN_TAB("requests"),
    }

    /** The part of the invite page to scroll to. */
    enum class InviteScrollOption(val key: String) {
        INVITE_PROMPT_HEADER_TITLE("prompt_header"),
    }
}
