/*
 * Draws a toolbar title row from a successful person state: a nano avatar followed by the person's
 * name, both fading as the collapsing toolbar's progress changes. It runs as an extension on
 * AnimatedVisibilityScope, though the body uses nothing from that scope. Presence is queried
 * during composition to choose the avatar's indicator.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

import formatting.DimensionFormatter

class PersonTitleContent(
  private val state: PersonState.Success,
  private val toolbarState: CollapsingToolbarState,
) {
  @Composable
  operator fun AnimatedVisibilityScope.invoke() {
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Alpha is 1 - toolbarState.progress, so progress 0 gives a fully opaque avatar, 0.25 gives
      // 0.75 and 1 makes it invisible; the name uses the same formula, so the two fade together.
      SingleAvatarComponent(
        model = SingleAvatarModel(
          imageModel = ImageModel.simpleAvatarImageModel(state.person.avatarUrl),
          indicator = if (Presence.isMemberOnline(state.person.id)) {
            // The online indicator appears only when Presence reports this member's id as online.
            SingleAvatarIndicator.Online
          } else {
            // In every other case the avatar carries no indicator.
            SingleAvatarIndicator.None
          }
        ),
        style = BasicSingleAvatarStyle(
          size = SingleAvatarSize.NANO
        ),
        modifier = Modifier
          .alpha(1f - toolbarState.progress)
      )
      // Keeps a gap between avatar and name whose width comes from the theme's spacing scale.
      Spacer(
        modifier = Modifier
          .width(MNTheme.spaces.spacing050)
      )
      // The name's line count is capped by a limit that DimensionFormatter derives from the theme.
      TextComponent(
        model = TextModel(
          text = state.person.fullName.toMNString(),
          lineLimit = DimensionFormatter.titleLineLimit(MNTheme)
        ),
        textStyle = MNTheme.newTypography.titleMedium,
        modifier = Modifier
          .alpha(1f - toolbarState.progress)
      )
    }
  }
}
