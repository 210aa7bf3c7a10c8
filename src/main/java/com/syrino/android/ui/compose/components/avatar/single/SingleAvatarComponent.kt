/*
 * Draws one avatar: an image clipped to a circle or rounded shape inside a box of the size's
 * diameter. When the model's indicator is Online, a dot in OnlineColor appears in the bottom end
 * corner. toShape turns the shape enum into a Compose Shape for use within the module.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

private val OnlineColor = Color(0xFF2E9E5B)

/**
 * Only CIRCLE becomes CircleShape. Every other shape gets rounded corners of its own cornerRadius.
 */
internal fun SingleAvatarShape.toShape(): Shape =
    if (this == SingleAvatarShape.CIRCLE) CircleShape else RoundedCornerShape(cornerRadius)

/** An avatar picture cut to the style's shape, with its indicator in the bottom end corner. */
@Composable
fun SingleAvatarComponent(
    model: SingleAvatarModel,
    style: SingleAvatarStyle = BasicSingleAvatarStyle(),
    modifier: Modifier = Modifier,
) {
    Box(modifier.size(style.size.diameter)) {
        ImageComponent(
            model = model.imageModel,
            modifier = Modifier.size(style.size.diameter).clip(style.shape.toShape()),
        )
        // Any indicator other than Online adds nothing.
        if (model.indicator == SingleAvatarIndicator.Online) {
            // The ring is a sixth of the dot's diameter, so a 12 dp dot gets a 2 dp ring. Border
            // comes before background in the chain, so the ring is drawn over the filled dot and
            // sets it apart from the picture.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .size(style.size.indicatorDiameter)
                    .border(style.size.indicatorDiameter / 6, MNTheme.colors.surface, CircleShape)
                    .background(OnlineColor, CircleShape)
            )
        }
    }
}

/**
 * A preview of a LARGE avatar with the Online dot.
 */
@Composable
fun SingleAvatarComponentPreview() {
    MNTheme {
        SingleAvatarComponent(
            SingleAvatarModel(ImageModel.simpleAvatarImageModel(null), SingleAvatarIndicator.Online),
            BasicSingleAvatarStyle(SingleAvatarSize.LARGE),
        )
    }
}
