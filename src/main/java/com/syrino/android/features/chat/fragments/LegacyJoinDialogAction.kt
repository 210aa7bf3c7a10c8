package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import kotlinx.coroutines.launch
import java.io.Serializable

/** [index] 2: the user joined the space owning the chat from the join dialog, so the chat reloads as a member's. */
class LegacyJoinDialogAction(@JvmField val fragment: LegacyFlexSpaceConversationDetailFragment, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        fragment.lifecycleScope.launch { fragment.reload() }
    }
}
