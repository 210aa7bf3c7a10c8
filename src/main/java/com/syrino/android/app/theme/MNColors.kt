package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colors of the network theme (header) that the semantic colors are built around. */
@Immutable
data class ThemeColors(
    val headerColor: Color,
)

/** Semantic colors of the design system; read them through [MNTheme.colors]. */
@Immutable
abstract class MNColors {
    abstract val isDark: Boolean
    abstract val theme: ThemeColors
    abstract val primaryColor: Color
    abstract val surface: Color
    abstract val background: Color
    abstract val fill: Color
    abstract val border: Color
    abstract val icon: Color
    abstract val textPrimary: Color
    abstract val textSecondary: Color
    abstract val textTertiary: Color
    abstract val textColorFaint: Color
    abstract val textOnHeaderTheme: Color
}
