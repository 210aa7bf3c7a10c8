/*
 * Draws the game center title text from a string resource, using titleMedium typography with a
 * changed weight.
 */
package app.gamification.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

object TitleTextComposable
{
    @Composable
    operator fun invoke(scope: RowScope)
    {
        // The weight comes from FontWeights.Medium through copyWithWeight, not from titleMedium
        // itself.
        TextComponent(
            model = TextModel(MNString.fromStringRes(R.string.game_center_title)),
            style = MNTheme.newTypography.titleMedium.copyWithWeight(FontWeights.Medium)
        )
    }
}
