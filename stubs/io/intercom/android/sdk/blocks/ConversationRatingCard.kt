// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the card asking to
// rate a conversation.
package io.intercom.android.sdk.blocks

import android.content.Context

class ConversationRatingCard {
    companion object {
        /** The card's deferred rating step; there is no conversation to rate on this host. */
        @JvmStatic
        fun a(card: ConversationRatingCard, context: Context) {
        }
    }
}
