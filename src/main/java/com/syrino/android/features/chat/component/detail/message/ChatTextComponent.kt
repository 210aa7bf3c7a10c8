/*
 * Draws a plain text message as one row, using the message's text unchanged.
 */
package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.R
import com.syrino.android.features.chat.component.ChatRowComponent

class ChatTextComponent(model: ChatMessageModel) :
    ChatRowComponent<ChatTextComponent, ChatMessageModel>(model, R.layout.component_chat_text) {
    override val text: CharSequence get() = model.message.text
}
