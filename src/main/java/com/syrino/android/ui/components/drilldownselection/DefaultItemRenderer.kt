/*
 * Draws one drill-down entry as a full-width tappable row with a title, an optional subtitle and,
 * for leaf entries only, a check box. Tapping the row or the box runs the same handler: entries
 * with children navigate, and leaves toggle their selection before the caller is notified.
 */
package com.syrino.android.ui.components.drilldownselection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * A drill-down row: title and subtitle, then a check box. A tap on an entry with children goes to
 * [onOpen]; on any other entry it toggles the selection in [model] and goes to [onSelect].
 */
@Composable
fun DefaultItemRenderer(
    data: DrilldownRendererData,
    onSelect: (DrilldownRendererData) -> Unit,
    model: DrilldownSelectionModel,
    onOpen: (DrilldownRendererData) -> Unit,
) {
    // Shared by the row and the check box so both behave the same. The model is toggled before
    // onSelect runs, so the callback sees the new selection.
    val onClick = {
        if (data.hasChildren) {
            onOpen(data)
        } else {
            model.toggle(data)
            onSelect(data)
        }
    }
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing150),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Takes the row's spare width, leaving the check box its natural size.
        Column(Modifier.weight(1f)) {
            TextComponent(TextModel(data.title, maxLines = 2), MNTheme.newTypography.bodyLarge)
            // The subtitle line is skipped when empty; both lines wrap to at most 2 lines.
            if (!data.subtitle.isEmpty()) {
                TextComponent(TextModel(data.subtitle, color = MNTheme.colors.textSecondary, maxLines = 2), MNTheme.newTypography.labelMedium)
            }
        }
        if (!data.hasChildren) {
            Checkbox(
                checked = model.isSelected(data),
                onCheckedChange = { onClick() },
                colors = CheckboxDefaults.colors(checkedColor = MNTheme.colors.primaryColor),
            )
        }
    }
}
