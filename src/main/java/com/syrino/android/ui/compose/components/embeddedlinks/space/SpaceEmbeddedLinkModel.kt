package com.syrino.android.ui.compose.components.embeddedlinks.space

/** A link to a space: its avatar, name, a line about it and, when set, the text of its action. */
data class SpaceEmbeddedLinkModel(
    val title: String,
    val subtitle: String = "",
    val avatarUrl: String? = null,
    val actionText: String? = null,
)
