package com.syrino.android.features.chat.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation

/** The state of an open conversation screen. */
class BaseConversationDetailModel(val conversation: Conversation) : ViewModel() {
    val conversationId: Long get() = conversation.id

    /** Who a message typed here goes to: the other member, or the conversation's title. */
    val messageRecipient: String
        get() = conversation.members.firstOrNull { it.id != User.current().id }?.name ?: conversation.title

    class Factory(private val conversation: Conversation) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BaseConversationDetailModel(conversation) as T
    }
}
