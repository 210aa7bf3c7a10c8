/*
 * Draws a separator row whose text is exactly the model's label, in the chat separator layout.
 */
package com.syrino.android.features.chat.component.detail

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.features.chat.component.ChatRowComponent

/** A day or "new messages" label between messages. */
class ChatSeparatorModel(val label: String) : BaseComponentModel()

class ChatSeparatorComponent(model: ChatSeparatorModel) :
    ChatRowComponent<ChatSeparatorComponent, ChatSeparatorModel>(model, R.layout.component_chat_separator) {
    /**
     * The label is shown as it is, with no formatting.
     */
    override val text: CharSequence get() = model.label
}
