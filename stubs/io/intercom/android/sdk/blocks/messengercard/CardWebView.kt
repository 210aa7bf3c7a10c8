// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the web view of a
// messenger card.
package io.intercom.android.sdk.blocks.messengercard

import io.intercom.android.sdk.m5.data.IntercomEvent

class CardWebView {
    companion object {
        /** Passes an Intercom event to the card's page; no page is loaded on this host. */
        @JvmStatic
        fun a(view: CardWebView, event: IntercomEvent) {
        }
    }
}
