/*
 * Draws choice chips in one spaced, full-width row and leaves the selection to the caller, who
 * passes it back in. The preview keeps the selection in remembered state.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/** A row of choices of which the one at [selectedIndex] is selected; [onSelect] gets a tapped index. */
@Composable
fun SelectableButtonRowComponent(
    labels: List<MNString>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        // A chip is selected when its position equals selectedIndex. An index of -1 or any index
        // past the end selects no chip.
        labels.forEachIndexed { index, label ->
            FilterChip(
                selected = index == selectedIndex,
                onClick = { onSelect(index) },
                label = { Text(label.get(context), style = MNTheme.newTypography.labelLarge.style) },
            )
        }
    }
}

@Composable
fun SelectableButtonRowComponentPreview() {
    MNTheme {
        // Remembered state makes the preview interactive: the first chip starts selected, and the
        // choice survives recomposition.
        var selected by remember { mutableIntStateOf(0) }
        // Taps write the new index into the state, which recomposes the row with that chip
        // selected.
        SelectableButtonRowComponent(
            listOf(MNString.fromString("Top"), MNString.fromString("New"), MNString.fromString("Relevant")),
            selected,
            { selected = it },
        )
    }
}
