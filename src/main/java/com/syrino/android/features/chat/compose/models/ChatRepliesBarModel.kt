package com.syrino.android.features.chat.compose.models

/** The replies bar under a message: how many replies its thread has. */
class ChatRepliesBarModel(val replyCount: Int)
