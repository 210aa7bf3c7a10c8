/*
 * Draws a drawable as a tinted Material3 icon at a square size, reading its accessibility
 * description from an MNString in the current context.
 */
package com.syrino.android.app.component.icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A drawable icon tinted with [tint] (the theme's icon color by default). */
@Composable
fun ComposableIconComponent(
    @DrawableRes iconRes: Int,
    contentDescription: MNString,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = MNTheme.colors.icon,
) {
    // size() makes the icon square, 24dp by default, and is applied after any modifier passed in.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = contentDescription.get(LocalContext.current),
        modifier = modifier.size(size),
        tint = tint,
    )
}

/**
 * Preview of the close icon with its accessibility label, inside MNTheme so the default tint
 * resolves.
 */
@Composable
fun IconComponentPreview() {
    MNTheme {
        ComposableIconComponent(R.drawable.ic_close, MNString.fromStringRes(R.string.accessibility_close_button))
    }
}
