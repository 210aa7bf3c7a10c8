/*
 * Shows the member's name as a row above a group of messages. The whole row gets a ClickDispatcher
 * as its click listener.
 */
package com.syrino.android.features.chat.component.detail

import android.view.View
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.features.chat.component.ChatRowComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The sender of a group of messages; [onUserProfileClickHandler] gets the member id on a tap. */
class ChatAttributionModel(val member: PersonTinyData) : BaseComponentModel() {
    var onUserProfileClickHandler: MNConsumer<Long>? = null
}

class ChatAttributionComponent(model: ChatAttributionModel) :
    ChatRowComponent<ChatAttributionComponent, ChatAttributionModel>(model, R.layout.component_chat_attribution) {
    /**
     * The name is read from the model on every populate.
     */
    override val text: CharSequence get() = model.member.name

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        // The listener goes on the root view after super has added the text view, so a tap
        // anywhere on the row counts.
        view.setOnClickListener(ClickDispatcher(this, 20))
    }
}
