/*
 * Draws a circle in the theme's fill color with up to two uppercase initials from a name, centred
 * in bold label text.
 */
package com.syrino.android.app.component.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/** A round avatar showing the initials of [name] on the theme's fill color. */
@Composable
fun ComposableAvatarComponent(name: String, modifier: Modifier = Modifier, size: Dp = 40.dp) {
    // Only the first two space-separated words count, e.g. "Ada Lovelace" gives "AL", "  bob  "
    // gives "B" and a blank name gives "", which leaves an empty circle.
    val initials = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }
    Box(
        modifier.size(size).clip(CircleShape).background(MNTheme.colors.fill),
        contentAlignment = Alignment.Center,
    ) {
        Text(initials, color = MNTheme.colors.textPrimary, style = MNTheme.newTypography.labelLargeBold.style)
    }
}

@Composable
fun AvatarComponentPreview() {
    // Preview with a two-word name, so two initials show.
    MNTheme { ComposableAvatarComponent("Ada Lovelace") }
}
