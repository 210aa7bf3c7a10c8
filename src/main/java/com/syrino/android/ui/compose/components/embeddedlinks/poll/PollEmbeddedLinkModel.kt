package com.syrino.android.ui.compose.components.embeddedlinks.poll

/** A link to a poll: its question and how many have voted. */
data class PollEmbeddedLinkModel(
    val title: String,
    val votesText: String = "",
    val imageUrl: String? = null,
)
