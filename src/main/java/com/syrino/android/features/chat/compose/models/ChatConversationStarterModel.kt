package com.syrino.android.features.chat.compose.models

import com.syrino.android.features.chat.data.GetConversationStarterUseCase

/**
 * First messages suggested to send [recipientId], loaded by [getStarters]; picking one calls
 * [onStarterSelected] with its text, closing the suggestions calls [onDismiss].
 */
class ChatConversationStarterModel(
    val recipientId: Long,
    val getStarters: GetConversationStarterUseCase,
    val onStarterSelected: (String) -> Unit,
    val onDismiss: (Any?) -> Unit,
)
