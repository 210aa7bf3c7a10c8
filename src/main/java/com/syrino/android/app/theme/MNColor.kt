/*
 * Declares the composition local that holds the current semantic colors, and two previews that
 * draw color swatches inside a default MNTheme. A read of LocalColors outside any MNTheme provider
 * falls back to the factory passed to staticCompositionLocalOf. The previews show part of the
 * fixed palette and part of the semantic set, so one can check how the resolved light or dark
 * colors look.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.syrino.android.features.profile.screens.DependencyProvider

/** The colors of the enclosing [MNTheme]. */
@JvmField
val LocalColors: ProvidableCompositionLocal<MNColors> = staticCompositionLocalOf(DependencyProvider(17) as () -> MNColors)

/**
 * Draws one swatch followed by its name, used by both previews.
 */
@Composable
private fun ColorRow(name: String, color: Color) {
    Row(Modifier.padding(4.dp)) {
        // An empty Column serves only as the swatch. Size comes before background, so the fill
        // covers exactly the 24dp square.
        Column(Modifier.size(24.dp).background(color)) {}
        // The label uses the theme's textPrimary, so it stays readable on the surface in either
        // mode.
        Text(name, Modifier.padding(start = 8.dp), color = MNTheme.colors.textPrimary)
    }
}

@Composable
fun StaticColorsPreview() {
    // With all defaults, the dark setting follows the system, and the rows are drawn on that
    // mode's surface.
    MNTheme {
        Column(Modifier.background(MNTheme.colors.surface)) {
            ColorRow("white", StaticColors.white)
            ColorRow("black", StaticColors.black)
            ColorRow("brand", StaticColors.brand)
            ColorRow("grey1", StaticColors.grey1)
            ColorRow("grey3", StaticColors.grey3)
            ColorRow("grey5", StaticColors.grey5)
            ColorRow("grey7", StaticColors.grey7)
        }
    }
}

@Composable
fun SemanticColorsPreview() {
    MNTheme {
        // The colors are read once, so every row shows values from the same instance.
        val colors = MNTheme.colors
        Column(Modifier.background(colors.surface)) {
            ColorRow("primaryColor", colors.primaryColor)
            // The header color sits one level down, in the nested ThemeColors.
            ColorRow("header", colors.theme.headerColor)
            ColorRow("fill", colors.fill)
            ColorRow("border", colors.border)
            ColorRow("icon", colors.icon)
            ColorRow("textPrimary", colors.textPrimary)
            ColorRow("textTertiary", colors.textTertiary)
        }
    }
}
