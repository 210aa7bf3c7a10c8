/*
 * Draws the fixed "Start a new chat" row. Its model carries no data.
 */
package com.syrino.android.features.chat.component.start

import com.syrino.android.R
import com.syrino.android.features.chat.component.ChatRowComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "start a new chat" row. */
class StartNewChatModel : BaseComponentModel()

class StartNewChatComponent(model: StartNewChatModel) :
    ChatRowComponent<StartNewChatComponent, StartNewChatModel>(model, R.layout.component_start_new_chat) {
    /**
     * The label is a literal string, so it is not translated.
     */
    override val text: CharSequence get() = "Start a new chat"
}
