package com.syrino.android.ui.compose.components.embeddedlinks.internal

/** A link to a post or a page of the network. */
data class InternalEmbeddedLinkModel(
    val title: String,
    val subtitle: String = "",
    val imageUrl: String? = null,
)
