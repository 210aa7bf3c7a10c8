package com.syrino.android.features.drawer.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors

/** Inset of the drawer rows' content from the start edge, in dp. */
const val DRAWER_CONTENT_START_PADDING = 16f

/** Side of the square that holds a drawer row's icon, in dp. */
const val defaultDimension = 32f

/** The square, centred holder of a drawer row's icon. */
@Composable
fun IconContainer(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.size(defaultDimension.dp), contentAlignment = Alignment.Center, content = content)
}

/** The one-line label of a drawer row. */
@Composable
fun DrawerText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MNTheme.newTypography.bodyLarge.style,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = MNTheme.colors.textPrimary,
) {
    Text(text, modifier, color = color, style = style, fontWeight = fontWeight, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** A selected row is drawn bold in the brand colour; a row with new activity is bold. */
fun getTextColorAndWeight(isSelected: Boolean, hasActivity: Boolean): Pair<Color, FontWeight> = when {
    isSelected -> StaticColors.brand to FontWeight.Bold
    hasActivity -> StaticColors.grey1 to FontWeight.Bold
    else -> StaticColors.grey3 to FontWeight.Normal
}
