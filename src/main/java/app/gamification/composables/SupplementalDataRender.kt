/*
 * Renders a person's points balance as a row: an icon on the left, then a column with the numeric
 * balance above a fixed label string. Spacing, colors and text styles all come from MNTheme, and
 * each text line is limited to one line.
 */
package app.gamification.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer025
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class SupplementalDataRender(private val person: Person)
{
    @Composable
    operator fun invoke()
    {
        // Reads the theme once into a local, so the padding, color and typography lookups below
        // all share it.
        val mightyTheme = MNTheme
        Row(
            modifier = Modifier.padding(
                horizontal = mightyTheme.spaces.spacing200,
                vertical = mightyTheme.spaces.spacing150
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Shows the fixed drawable with the theme's icon color. The row's Alignment.Top lines
            // it up with the top of the text column.
            IconComponent(
                IconModel(
                    R.drawable.ic_gamification_hive_v2,
                    mightyTheme.colors.icon,
                    MNString.EMPTY,
                    null
                )
            )
            HorizontalSpacer100()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Negative balances are clamped to zero before formatting, so -15 shows as 0 while
                // 240 shows as 240. maxLines = 1 keeps a long number on one line.
                TextComponent(
                    model = TextModel(
                        text = MNString.fromString(person.gamificationSummary.pointsBalance.coerceAtLeast(0).toString()),
                        color = mightyTheme.colors.textPrimary,
                        maxLines = 1
                    ),
                    style = mightyTheme.newTypography.labelLargeBold
                )
                VerticalSpacer025()
                // The label uses the tertiary text color and labelMedium, unlike the primary color
                // and bold label style of the number above it.
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.hive_points),
                        color = mightyTheme.colors.textTertiary,
                        maxLines = 1
                    ),
                    style = mightyTheme.newTypography.labelMedium
                )
            }
        }
    }
}
