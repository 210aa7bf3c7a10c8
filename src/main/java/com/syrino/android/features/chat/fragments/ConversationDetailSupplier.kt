/*
 * Reads the fragment's arguments to build the detail model factory and the input-focus flag,
 * starts a message fetch, and decides whether the floating badge applies.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.model.BaseConversationDetailModel
import kotlinx.coroutines.launch

internal fun BaseConversationDetailFragment.ConversationDetailSupplier(): BaseConversationDetailModel.Factory =
    BaseConversationDetailModel.Factory(
        getArgumentSafe("conversation", Conversation.empty())
    )

internal fun BaseConversationDetailFragment.InputFocusedSupplier(): Boolean =
    getArgumentSafe("input_focused", false)

internal fun BaseConversationDetailFragment.MessageDataLauncher() {
    // The fetch runs in lifecycleScope, so this returns at once and the fetch is cancelled with
    // the lifecycle.
    lifecycleScope.launch {
        conversation.fetchMessageData()
    }
}

// True when the list is scrolled to its last item and the floating badge is enabled
internal fun BaseConversationDetailFragment.FloatingBadgeSupplier(): Boolean =
    bottomFirstVisibleItemIndex() == lastItemIndex() && isFloatingBadgeEnabled()
