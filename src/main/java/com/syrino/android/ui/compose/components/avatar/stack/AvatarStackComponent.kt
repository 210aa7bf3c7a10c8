/*
 * Draws a row of overlapping avatars from an AvatarStackModel, then a disc counting those left
 * out. Overflow items are dropped, the first maxVisible of the rest are drawn, each shifted left a
 * third of the diameter per index, and the disc takes the next shift.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

/** Draws the avatars of [model] overlapping by a third, then a "+n" count for the rest. */
@Composable
fun AvatarStackComponent(model: AvatarStackModel, modifier: Modifier = Modifier) {
    val diameter = model.size.diameter
    val shown = model.avatarItems.filterNot { it.isOverflow }.take(model.maxVisible)
    // The rest comes from totalCount, not from the list, so with five items and three shown it is
    // 2.
    val rest = model.totalCount - shown.size
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Item i moves left by i thirds: at MICRO (32dp) the offsets are 0, about -10.7dp and
        // about -21.3dp.
        shown.forEachIndexed { index, item ->
            SingleAvatarComponent(
                item.avatar,
                BasicSingleAvatarStyle(model.size),
                Modifier
                    .offset(x = -(diameter / 3) * index)
                    .border(1.dp, MNTheme.colors.surface, CircleShape),
            )
        }
        // A rest of zero or less, as when totalCount is no more than the shown count, draws no
        // disc.
        if (rest > 0) {
            Box(
                Modifier
                    .offset(x = -(diameter / 3) * shown.size)
                    .size(diameter)
                    .background(MNTheme.colors.fill, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text("+$rest", color = MNTheme.colors.textSecondary, style = MNTheme.newTypography.labelSmall.style)
            }
        }
    }
}

/**
 * Five placeholder avatars at the model's defaults: three are drawn and the disc reads +2.
 */
@Composable
fun Preview() {
    MNTheme {
        AvatarStackComponent(
            AvatarStackModel(List(5) { AvatarStackItem(SingleAvatarModel(ImageModel.simpleAvatarImageModel(null))) })
        )
    }
}
