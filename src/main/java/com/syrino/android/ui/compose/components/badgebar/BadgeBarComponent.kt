package com.syrino.android.ui.compose.components.badgebar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.text.TextComponent

/**
 * The title over a scrolling row of badge avatars. A tap on a badge goes to [onBadgeClick]; a tap
 * on the title, or on the trailing arrow shown when there are more badges, goes to [onTitleClick].
 */
@Composable
fun BadgeBarComponent(
    model: BadgeBarModel,
    modifier: Modifier = Modifier,
    onBadgeClick: (BadgeBarItemModel) -> Unit = {},
    onTitleClick: () -> Unit = {},
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onTitleClick),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            TextComponent(model.title, MNTheme.newTypography.titleMedium)
            if (model.hasMoreBadges) {
                Icon(
                    painterResource(R.drawable.ic_keyboard_arrow_down_black_24dp),
                    null,
                    Modifier.size(24.dp).clip(CircleShape),
                    tint = MNTheme.colors.icon,
                )
            }
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
            items(model.badges, key = { it.id }) { item ->
                SingleAvatarComponent(
                    item.singleAvatarModel,
                    BasicSingleAvatarStyle(SingleAvatarSize.LARGE),
                    Modifier.clip(CircleShape).clickable { onBadgeClick(item) },
                )
            }
        }
    }
}

/** The bar for callers that take the tapped badge as a [BadgeModel] (its tag is the badge id). */
@Composable
fun BadgeBarComponent(
    model: BadgeBarModel,
    modifier: Modifier,
    onBadgeClick: (BadgeModel) -> Unit,
    onClick: () -> Unit,
) = BadgeBarComponent(
    model = model,
    modifier = modifier,
    onBadgeClick = { item: BadgeBarItemModel ->
        onBadgeClick(BadgeModel.createProfileButtonBadgeWithAvatar(item.singleAvatarModel.imageModel.image.url, id = item.badgeId))
    },
    onTitleClick = onClick,
)

/** The bar shown inside a legacy component screen, in the app's theme. */
@Composable
fun BadgeBarComposable(model: BadgeBarModel, onItemClick: (BadgeBarItemModel) -> Unit, onSeeMoreClick: () -> Unit) {
    MNTheme {
        BadgeBarComponent(model = model, onBadgeClick = onItemClick, onTitleClick = onSeeMoreClick)
    }
}
