/*
 * Combines two avatars into one badge. The primary avatar uses the chosen size, and a NANO
 * secondary avatar is pinned to the bottom end of the same box and ringed in the surface colour. A
 * themed preview shows the pair.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel

/** Two avatars, the second over the bottom end corner of the first (e.g. a space and its member). */
@Composable
fun BiAvatarComponent(
    primary: SingleAvatarModel,
    secondary: SingleAvatarModel,
    size: SingleAvatarSize = SingleAvatarSize.MEDIUM,
    modifier: Modifier = Modifier,
) {
    // The box takes the primary's diameter, so the secondary sits inside the primary's bounds and
    // does not hang over them. The caller's modifier comes before the size.
    Box(modifier.size(size.diameter)) {
        SingleAvatarComponent(primary, BasicSingleAvatarStyle(size))
        // The secondary is drawn after the primary, so it paints on top. Its 1 dp surface-coloured
        // border separates it from the picture beneath.
        SingleAvatarComponent(
            secondary,
            BasicSingleAvatarStyle(SingleAvatarSize.NANO),
            Modifier.align(Alignment.BottomEnd).border(1.dp, MNTheme.colors.surface, CircleShape),
        )
    }
}

@Composable
fun BiAvatarPreview() {
    MNTheme {
        BiAvatarComponent(
            SingleAvatarModel(ImageModel.simpleAvatarImageModel(null)),
            SingleAvatarModel(ImageModel.simpleAvatarImageModel(null)),
        )
    }
}
