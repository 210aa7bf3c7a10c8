/*
 * Draws a picture message as a row. A tap calls DispatchConsumer with null.
 */
package com.syrino.android.features.chat.component.detail.message

import android.view.View
import app.callbacks2.DispatchConsumer
import com.syrino.android.R
import com.syrino.android.features.chat.component.ChatRowComponent

/** A message carrying a picture; a tap shows it full screen. */
class ChatThumbnailComponent(model: ChatMessageModel) :
    ChatRowComponent<ChatThumbnailComponent, ChatMessageModel>(model, R.layout.component_chat_thumbnail) {
    /**
     * When the message has no text, the row shows the thumbnail URL instead.
     */
    override val text: CharSequence get() = model.message.text.ifEmpty { model.message.thumbnailUrl }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        view.setOnClickListener { DispatchConsumer(this, -1).accept(null) }
    }
}
