package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a chat message shows: its text, and the link, picture or file it carries. */
data class ChatMessageInfo(
    val id: Long = 0,
    val text: String = "",
    val link: String = "",
    val thumbnailUrl: String = "",
    val fileName: String = "",
)

/** The model of the message components (text, emoji, link, thumbnail, file). */
class ChatMessageModel(val message: ChatMessageInfo) : BaseComponentModel()
