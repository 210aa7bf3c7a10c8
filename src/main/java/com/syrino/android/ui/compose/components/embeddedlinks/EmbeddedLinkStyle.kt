package com.syrino.android.ui.compose.components.embeddedlinks

import com.syrino.android.data.constants.EmbeddedLinkSizes

/** How an embedded link card is drawn: SMALL is one row, MEDIUM and LARGE are full cards. */
data class EmbeddedLinkStyle(val sizes: EmbeddedLinkSizes = EmbeddedLinkSizes.LARGE)
