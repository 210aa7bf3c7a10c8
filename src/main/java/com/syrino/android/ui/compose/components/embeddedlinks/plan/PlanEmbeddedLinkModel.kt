package com.syrino.android.ui.compose.components.embeddedlinks.plan

/** A link to a plan that can be bought: its name and price. */
data class PlanEmbeddedLinkModel(
    val title: String,
    val priceText: String = "",
    val imageUrl: String? = null,
)
