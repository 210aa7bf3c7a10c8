/*
 * Draws a TagModel as a pill-shaped row. The model picks the size, the colours and an optional
 * leading picture or icon, and a click handler is attached only when one is passed.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun TagComponent(model: TagModel, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    // A corner radius of half the height makes the ends fully round; Medium's 28dp height gives
    // 14dp corners.
    val shape = RoundedCornerShape(model.size.height / 2)
    // Explicit colours from the model win. Otherwise selection decides between the primary colour
    // with on-header text and the plain fill with primary text.
    val background = model.backgroundColor ?: if (model.isSelected) MNTheme.colors.primaryColor else MNTheme.colors.fill
    val content = model.textColor ?: if (model.isSelected) MNTheme.colors.textOnHeaderTheme else MNTheme.colors.textPrimary
    var tagModifier = modifier.height(model.size.height).clip(shape)
    // An outlined tag gets only a border, so its background colour, explicit or chosen, is not
    // drawn.
    tagModifier = if (model.isOutlined) tagModifier.border(1.dp, MNTheme.colors.border, shape) else tagModifier.background(background, shape)
    // Added after the clip, so the press feedback stays inside the rounded shape.
    if (onClick != null) tagModifier = tagModifier.clickable(onClick = onClick)
    Row(
        tagModifier.padding(horizontal = model.size.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing050),
    ) {
        when {
            // A picture takes precedence over an icon when both are set. The icon is tinted with
            // the text colour and the picture is clipped to a circle.
            model.image != null -> ImageComponent(ImageModel(model.image), Modifier.size(model.size.imageSize).clip(CircleShape))
            model.icon != null -> Icon(painterResource(model.icon), null, Modifier.size(model.size.imageSize), tint = content)
        }
        Text(
            model.text.get(LocalContext.current),
            color = content,
            style = MNTheme.newTypography.labelLarge.style,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
