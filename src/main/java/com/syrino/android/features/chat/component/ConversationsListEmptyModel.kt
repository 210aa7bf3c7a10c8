package com.syrino.android.features.chat.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The empty chat list: a notice and a button ([signalClick]) to start a conversation. */
class ConversationsListEmptyModel(var text: MNString = MNString.fromString("No conversations yet")) : BaseComponentModel()
