/*
 * A plain SingleAvatarStyle value whose defaults give a medium circular avatar.
 */
package com.syrino.android.ui.compose.components.avatar.single

data class BasicSingleAvatarStyle(
    override val size: SingleAvatarSize = SingleAvatarSize.MEDIUM,
    override val shape: SingleAvatarShape = SingleAvatarShape.CIRCLE,
) : SingleAvatarStyle
