/*
 * Draws a file message as one row that holds the file's name.
 */
package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.R
import com.syrino.android.features.chat.component.ChatRowComponent

class ChatFileComponent(model: ChatMessageModel) :
    ChatRowComponent<ChatFileComponent, ChatMessageModel>(model, R.layout.component_chat_file) {
    override val text: CharSequence get() = model.message.fileName
}
