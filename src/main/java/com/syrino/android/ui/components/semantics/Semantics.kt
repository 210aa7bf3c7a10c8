package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight

/** The weight a text is drawn with, readable by tests and accessibility tools. */
val SemanticFontWeight = SemanticsPropertyKey<FontWeight>("SemanticFontWeight")

/** The index of an item in its list. */
val SemanticPosition = SemanticsPropertyKey<Int>("SemanticPosition")

fun SemanticsPropertyReceiver.setSemanticFontWeight(weight: FontWeight) {
    set(SemanticFontWeight, weight)
}

fun SemanticsPropertyReceiver.setSemanticPosition(position: Int) {
    set(SemanticPosition, position)
}
