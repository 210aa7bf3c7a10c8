/*
 * Draws one notification row from a NotificationListItemModel: an optional avatar, then the text
 * and timestamp stacked in the remaining width, then a dot when the row is unread. Unread rows
 * also get the fill background instead of the surface one.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun NotificationListItemComponent(modifier: Modifier = Modifier, model: NotificationListItemModel) {
    val background = if (model.isUnread) MNTheme.colors.fill else MNTheme.colors.surface
    // The background and click handler come before the padding, so both cover the padded area.
    // With a null onClick an empty Modifier is chained and the row is not tappable.
    Row(
        modifier
            .fillMaxWidth()
            .background(background)
            .then(model.onClick?.let { Modifier.clickable(onClick = it) } ?: Modifier)
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        model.avatar?.let {
            SingleAvatarComponent(it, BasicSingleAvatarStyle())
            HorizontalSpacer150()
        }
        // Weight 1f gives the text column all the width left after the avatar and the dot, so long
        // text wraps here instead of pushing the dot off the row.
        Column(Modifier.weight(1f)) {
            TextComponent(TextModel(model.text, maxLines = 3), MNTheme.newTypography.bodyMedium)
            // An empty timestamp draws no second line rather than a blank one.
            if (!model.timestamp.isEmpty()) {
                TextComponent(TextModel(model.timestamp, color = MNTheme.colors.textTertiary, maxLines = 1), MNTheme.newTypography.labelSmall)
            }
        }
        if (model.isUnread) Box(Modifier.size(8.dp).background(MNTheme.colors.primaryColor, CircleShape))
    }
}
