/*
 * Draws a space's avatar as a 48dp image with 8dp rounded corners, or nothing at all when there is
 * no URL.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.space

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/** The avatar of a space at the top of its embedded link card. */
@Composable
fun SpaceAvatar(avatarUrl: String?) {
    // A null or empty URL returns before any image slot is laid out.
    if (avatarUrl.isNullOrEmpty()) return
    ImageComponent(ImageModel.simpleAvatarImageModel(avatarUrl), Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)))
}
