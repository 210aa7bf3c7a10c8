package com.syrino.android.ui.compose.components.embeddedlinks.external

/** A link to a web page, with what the page says about itself. */
data class ExternalEmbeddedLinkModel(
    val title: String,
    val description: String = "",
    val providerName: String = "",
    val imageUrl: String? = null,
)
