package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer

/** Hands a chat on/off flag (such as private chat being allowed) to [onFlag]. */
class ChatFlagConsumer(private val onFlag: (Boolean) -> Unit) : MNConsumer<Boolean> {
    override fun acceptThrows(t: Boolean) = onFlag(t)
}
