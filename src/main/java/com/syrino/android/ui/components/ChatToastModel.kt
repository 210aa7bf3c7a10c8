package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A toast announcing a new chat message: who wrote, what, and their avatar. */
open class ChatToastModel(
    val title: MNString = MNString.EMPTY,
    val message: MNString = MNString.EMPTY,
    val avatarUrl: String? = null,
) : BaseComponentModel()
