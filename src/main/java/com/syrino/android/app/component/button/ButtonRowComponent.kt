/*
 * Lays out buttons side by side in one full-width row, spaced by the theme, with each button
 * taking an equal share of the width. A preview shows Cancel and Save.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A row of equally spaced buttons; each label runs its action when tapped. */
@Composable
fun ButtonRowComponent(buttons: List<Pair<MNString, () -> Unit>>, modifier: Modifier = Modifier) {
    // Labels are MNStrings, resolved with the current context on each composition.
    val context = LocalContext.current
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        // List order is left-to-right order, and an empty list draws an empty row.
        buttons.forEach { (label, onClick) ->
            Button(
                onClick = onClick,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = MNTheme.colors.primaryColor),
            ) {
                Text(label.get(context), style = MNTheme.newTypography.labelLargeBold.style)
            }
        }
    }
}

@Composable
fun ButtonRowComponentPreview() {
    MNTheme {
        // The preview's actions do nothing, so it only shows the layout.
        ButtonRowComponent(listOf(MNString.fromString("Cancel") to {}, MNString.fromString("Save") to {}))
    }
}
