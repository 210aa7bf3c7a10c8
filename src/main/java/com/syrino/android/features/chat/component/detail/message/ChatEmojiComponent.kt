/*
 * Draws a message made only of emoji in large type, using the chat text layout.
 */
package com.syrino.android.features.chat.component.detail.message

import android.util.TypedValue
import android.view.View
import com.syrino.android.R
import com.syrino.android.features.chat.component.ChatRowComponent

/** A message of emoji only, drawn large. */
class ChatEmojiComponent(model: ChatMessageModel) :
    ChatRowComponent<ChatEmojiComponent, ChatMessageModel>(model, R.layout.component_chat_text) {
    override val text: CharSequence get() = model.message.text

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // This must come after super.onInitializeLayout, because that call creates textView. The
        // 40sp size is set once per layout.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
    }
}
