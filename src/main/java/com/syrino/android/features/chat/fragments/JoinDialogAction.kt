package com.syrino.android.features.chat.fragments

import app.livebroadcast.actions.PairedAction
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** [index] 2: the user joined the space owning the chat from the join dialog, so the chat reloads as a member's. */
class JoinDialogAction(@JvmField val fragment: FlexSpaceConversationDetailFragment, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        PairedAction(fragment, fragment.conversation, 8).run()
    }
}
