/*
 * Default text styles of the current design system, each built from a font size, a line height and
 * a weight. Any of them can be replaced through the constructor, and MNTheme provides a default
 * instance when it gets none.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The ints become sp. For example, mnStyle(14, 20) gives 14sp text on 20sp lines in normal weight.
 */
private fun mnStyle(size: Int, lineHeight: Int, weight: FontWeight = FontWeight.Normal) =
    MNTextStyle(TextStyle(fontSize = size.sp, lineHeight = lineHeight.sp, fontWeight = weight))

/** Text styles of the current design system. */
@Immutable
class NewMNTypography(
    val heading3: MNTextStyle = mnStyle(20, 26, FontWeight.Bold),
    val titleLarge: MNTextStyle = mnStyle(18, 24, FontWeight.SemiBold),
    val titleMedium: MNTextStyle = mnStyle(16, 22, FontWeight.SemiBold),
    val titleSmall: MNTextStyle = mnStyle(14, 20, FontWeight.SemiBold),
    val bodyLarge: MNTextStyle = mnStyle(16, 22),
    val bodyMedium: MNTextStyle = mnStyle(14, 20),
    val labelLarge: MNTextStyle = mnStyle(14, 18),
    val labelLargeBold: MNTextStyle = mnStyle(14, 18, FontWeight.Bold),
    val labelMedium: MNTextStyle = mnStyle(12, 16),
    val labelSmall: MNTextStyle = mnStyle(11, 14),
)
