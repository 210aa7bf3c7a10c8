/*
 * A Compose row drawn as a pill. It clips to the shape, fills it with the MNColor resolved against
 * the current Context, takes clicks and pads its content last. RoundedCornerShape(50) rounds each
 * corner by 50 percent of the shorter side, so the ends are fully round.
 */
package com.syrino.android.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.colors.MNColor

/** A rounded, tappable row in [color] holding [content]. */
@Composable
fun PillButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: MNColor = MNColor.semantic_placeholder,
    shape: Shape = RoundedCornerShape(50),
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    content: @Composable RowScope.() -> Unit,
) {
    // Modifier order matters: clipping before clickable keeps the press ripple inside the shape,
    // and padding after clickable makes the padded area tappable too.
    Row(
        modifier
            .clip(shape)
            .background(Color(color.get(LocalContext.current)), shape)
            .clickable(onClick = onClick)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}
