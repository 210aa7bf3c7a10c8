package com.syrino.android.features.badges.extensions

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

/** The badge picture of this segment, as an avatar. */
fun Segment.toAvatarModel(): SingleAvatarModel = SingleAvatarModel(ImageModel.simpleAvatarImageModel(lightAvatarUrl))
