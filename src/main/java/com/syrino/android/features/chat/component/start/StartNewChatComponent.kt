package com.syrino.android.features.chat.component.start

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.chat.component.ChatRowComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "start a new chat" row; a tap runs [onStart]. */
class StartNewChatModel(var onStart: (() -> Unit)? = null) : BaseComponentModel()

class StartNewChatComponent(model: StartNewChatModel) :
    ChatRowComponent<StartNewChatComponent, StartNewChatModel>(model, R.layout.component_start_new_chat) {
    override val text: CharSequence get() = "Start a new chat"

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        view.setOnClickListener { model.onStart?.invoke() }
    }
}
