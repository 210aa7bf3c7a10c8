/*
 * Lays out a title bar from a TitleModel and slot lambdas. The colour style picks a background and
 * a content colour, and that colour and the title text style reach every slot through composition
 * locals. The slots are arranged in a row, with optional content beneath it.
 */
package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import com.syrino.android.app.theme.MNTheme

/**
 * A screen's title bar: [leadingIcon], then [title] over [subtitle] taking the free width, then
 * [trailingIcon]; [bottomContent] goes under the row.
 */
@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable RowScope.() -> Unit)? = null,
    trailingIcon: (@Composable RowScope.() -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
) {
    // SEMANTIC and TRANSPARENT both use the primary text colour; only THEME switches to the header
    // colour with its matching text colour.
    val (background, content) = when (model.colorStyle) {
        ColorStyle.SEMANTIC -> MNTheme.colors.surface to MNTheme.colors.textPrimary
        ColorStyle.THEME -> MNTheme.colors.theme.headerColor to MNTheme.colors.textOnHeaderTheme
        ColorStyle.TRANSPARENT -> Color.Transparent to MNTheme.colors.textPrimary
    }
    val titleStyle = MNTheme.newTypography.titleMedium.style.let { if (model.isBold) it.copy(fontWeight = FontWeight.Bold) else it }
    // Material Text and Icon inside the slots read these locals, so they pick up the bar's colour
    // and title style without being passed them.
    CompositionLocalProvider(LocalContentColor provides content, LocalTextStyle provides titleStyle) {
        // The background is set on the outer column, so bottomContent shares the bar colour.
        Column(modifier.fillMaxWidth().background(background)) {
            Row(
                Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = MNTheme.spaces.spacing100),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                leadingIcon?.invoke(this)
                // Weight 1f lets the title column take the width the icons leave, so the icons
                // keep their own size.
                Column(Modifier.weight(1f).padding(horizontal = MNTheme.spaces.spacing100)) {
                    title?.invoke()
                    subtitle?.invoke()
                }
                trailingIcon?.invoke(this)
            }
            bottomContent?.let { Box(Modifier.fillMaxWidth()) { it() } }
        }
    }
}
