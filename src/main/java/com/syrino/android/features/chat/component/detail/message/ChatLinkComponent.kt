/*
 * Draws a link message as a tappable row. The row shows the text, or the bare link when the text
 * is empty.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.features.chat.component.ChatRowComponent

/** A message carrying a link; a tap opens it. */
class ChatLinkComponent(model: ChatMessageModel) :
    ChatRowComponent<ChatLinkComponent, ChatMessageModel>(model, R.layout.component_chat_link) {
    /**
     * For example, an empty text with a link shows the link itself.
     */
    override val text: CharSequence get() = model.message.text.ifEmpty { model.message.link }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        view.setOnClickListener(ClickDispatcher(this, 21))
    }
}
