/*
 * Draws the game center title as one Compose text component, styled as the theme's titleMedium
 * with only its weight replaced.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** The game center's title, in titleMedium with Medium weight. */
@Composable
fun GameCenterTitleText() {
    // The text is taken from a string resource through MNString.fromStringRes, not from a literal,
    // so it can be localised like other resources.
    TextComponent(
        model = TextModel(MNString.fromStringRes(R.string.game_center_title)),
        style = MNTheme.newTypography.titleMedium.copyWithWeight(FontWeights.Medium)
    )
}
