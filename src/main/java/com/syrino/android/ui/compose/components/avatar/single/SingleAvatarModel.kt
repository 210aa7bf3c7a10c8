/*
 * Pairs one avatar's picture with its corner mark, which is none unless set.
 */
package com.syrino.android.ui.compose.components.avatar.single

import com.syrino.android.ui.compose.components.image.ImageModel

data class SingleAvatarModel(
    val imageModel: ImageModel,
    val indicator: SingleAvatarIndicator = SingleAvatarIndicator.None,
)
