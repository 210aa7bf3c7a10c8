/*
 * Fetches message data first, then sets the composer hint from message_to_x with
 * viewModel.messageRecipient and marks the model.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

internal suspend fun ThreadConversationDetailFragment.RecipientHintUpdater() {
    conversation.fetchMessageData()

    // Keep the composer's hint text up to date
    composer.model.apply {
        setHintText(MNString.fromStringRes(R.string.message_to_x, viewModel.messageRecipient))
        markDirty()
    }
}
