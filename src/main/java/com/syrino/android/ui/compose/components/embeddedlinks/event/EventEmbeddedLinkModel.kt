package com.syrino.android.ui.compose.components.embeddedlinks.event

/** A link to an event: its name, when it takes place and its cover. */
data class EventEmbeddedLinkModel(
    val title: String,
    val dateText: String = "",
    val imageUrl: String? = null,
)
