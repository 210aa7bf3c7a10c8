/*
 * Draws an MNString in a theme text style and color, resolved in the current context, and ends
 * with an ellipsis when it runs past maxLines.
 */
package com.syrino.android.app.component.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme

/** [text] in [style] and [color], cut with an ellipsis after [maxLines]. */
@Composable
fun ComposableTextComponent(
    text: MNString,
    style: MNTextStyle,
    modifier: Modifier = Modifier,
    color: Color = MNTheme.colors.textPrimary,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The default maxLines of Int.MAX_VALUE means the text is never cut, so the ellipsis only
    // shows when a caller passes a limit.
    Text(
        text.get(LocalContext.current),
        modifier,
        color = color,
        style = style.style,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun TextComponentPreview() {
    MNTheme {
        ComposableTextComponent(MNString.fromString("The quick brown fox"), MNTheme.newTypography.bodyLarge)
    }
}
