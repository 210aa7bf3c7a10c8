/*
 * Draws a drawable icon from an IconModel, tinted by the model or else the theme's icon colour,
 * and tappable only when the model carries a click action.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

@Composable
fun IconComponent(model: IconModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Without onClick no clickable is added, so the icon takes no taps.
    val clickable = model.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier
    // An empty or missing description becomes null, leaving the icon without a spoken label.
    Icon(
        painter = painterResource(model.iconRes),
        contentDescription = model.contentDescription?.get(context)?.takeIf { it.isNotEmpty() },
        tint = model.tint ?: MNTheme.colors.icon,
        modifier = modifier.then(clickable),
    )
}

/** The drawer's menu icon at its usual 24dp size. */
@Composable
fun DrawerIconComponent() {
    IconComponent(IconModel(R.drawable.ic_more_dot_menu_round), Modifier.size(24.dp))
}
