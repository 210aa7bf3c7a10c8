package com.syrino.android.features.chat.compose

import com.syrino.android.data.json.chat.ChatMessageData

/** A message as the chat screen draws it: [message], and whether the user sent it ([isOwn]). */
class ChatMessageScope(val message: ChatMessageData, val isOwn: Boolean)
