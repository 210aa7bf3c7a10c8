/*
 * Shows a typing notice that names a single typer or counts several, and hides the row when nobody
 * is typing.
 */
package com.syrino.android.features.chat.component.detail

import com.syrino.android.R
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.features.chat.component.ChatRowComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Who is typing in the conversation now. */
class ChatTypingModel(var typingUsers: Collection<PersonTinyData> = emptyList()) : BaseComponentModel()

class ChatTypingComponent(model: ChatTypingModel) :
    ChatRowComponent<ChatTypingComponent, ChatTypingModel>(model, R.layout.component_chat_typing) {
    /**
     * With one typer the text is their name plus "is typing…". With three typers it reads "3
     * people are typing…".
     */
    override val text: CharSequence
        get() = when (model.typingUsers.size) {
            0 -> ""
            1 -> "${model.typingUsers.first().name} is typing…"
            else -> "${model.typingUsers.size} people are typing…"
        }

    override fun onPopulateView() {
        super.onPopulateView()
        // This runs after the text is set, so an empty list still gives the text view an empty
        // string before toggleGone is called.
        model.toggleGone(model.typingUsers.isEmpty())
    }
}
