/*
 * A preview that draws one SingleAvatarComponent for each SingleAvatarSize entry, in declaration
 * order. The avatars sit in a row with 8 dp spacing inside the app theme.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel

/** Every avatar size side by side. */
@Composable
fun AvatarComponentPreview() {
    MNTheme {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SingleAvatarSize.entries.forEach {
                // Each avatar gets its own model from simpleAvatarImageModel(null) and the default
                // circle shape. Only the size differs between them.
                SingleAvatarComponent(SingleAvatarModel(ImageModel.simpleAvatarImageModel(null)), BasicSingleAvatarStyle(it))
            }
        }
    }
}
