package com.syrino.android.ui.compose.components.listitems

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel

/** A notification row: who or what it is about, its text, when, and whether it is unread. */
data class NotificationListItemModel(
    val avatar: SingleAvatarModel?,
    val text: MNString,
    val timestamp: MNString = MNString.EMPTY,
    val isUnread: Boolean = false,
    val onClick: (() -> Unit)? = null,
) {
    companion object
}
