package com.syrino.android.features.chat.component

import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ConversationListItemModel(val conversation: Conversation) : BaseComponentModel()

/** A conversation in the chat list: its title and last message, with the unread count. */
class ConversationListItemComponent(model: ConversationListItemModel) :
    ChatRowComponent<ConversationListItemComponent, ConversationListItemModel>(model, R.layout.component_chat_list_item) {
    override val text: CharSequence
        get() = with(model.conversation) {
            val unread = if (unreadCount > 0) " ($unreadCount)" else ""
            "$title$unread\n${lastMessage.text}"
        }
}
