package com.syrino.android.ui.compose.components.embeddedlinks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/** The title line of an embedded link card. */
@Composable
fun Title(scope: EmbeddedLinkScope, title: String, modifier: Modifier = Modifier, maxLines: Int = 2) {
    Text(
        title,
        modifier,
        color = MNTheme.colors.textPrimary,
        style = MNTheme.newTypography.titleSmall.style,
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}

/** The line under the title of an embedded link card. */
@Composable
fun Subtitle(scope: EmbeddedLinkScope, subtitle: String, modifier: Modifier = Modifier) {
    if (subtitle.isEmpty()) return
    Text(
        subtitle,
        modifier,
        color = MNTheme.colors.textSecondary,
        style = MNTheme.newTypography.bodyMedium.style,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

/** The action of an embedded link card; a tap goes to the card, which opens the link. */
@Composable
fun Button(scope: EmbeddedLinkScope, text: String, modifier: Modifier = Modifier) {
    OutlinedButton(onClick = {}, modifier.fillMaxWidth(), enabled = false) {
        Text(text, color = MNTheme.colors.textPrimary, style = MNTheme.newTypography.labelLarge.style)
    }
}

/** A small card: the picture (when there is one) beside the title. */
@Composable
fun SmallEmbeddedLink(scope: EmbeddedLinkScope, imageUrl: String?, title: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (!imageUrl.isNullOrEmpty()) {
            ImageComponent(ImageModel.simpleAvatarImageModel(imageUrl), Modifier.size(40.dp).clip(RoundedCornerShape(4.dp)))
        }
        Title(scope, title, maxLines = 1)
    }
}

/** A full card: the picture (when there is one) above the title and the subtitle. */
@Composable
fun LargeEmbeddedLink(scope: EmbeddedLinkScope, imageUrl: String?, title: String, subtitle: String) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (!imageUrl.isNullOrEmpty()) {
            ImageComponent(
                ImageModel(UrlImage(url = imageUrl, imageScale = ImageScale.CROP)),
                Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(8.dp)),
            )
        }
        Column(Modifier.padding(horizontal = 4.dp)) {
            Title(scope, title)
            Subtitle(scope, subtitle)
        }
    }
}
