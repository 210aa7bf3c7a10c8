/*
 * Opens a space's chat with the conversation-starter turned off and everything else inherited.
 */
package com.syrino.android.features.chat.fragments

/** A space's chat. */
class FlexSpaceConversationDetailFragment : BaseConversationDetailFragment() {
    override val shouldHaveConversationStarter: Boolean get() = false

    companion object
}
