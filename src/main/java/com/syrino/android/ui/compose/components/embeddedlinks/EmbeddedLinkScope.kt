package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.foundation.layout.ColumnScope

/** The column of an embedded link card, in which its parts ([Title], [Subtitle], [Button]) are laid out. */
interface EmbeddedLinkScope : ColumnScope
