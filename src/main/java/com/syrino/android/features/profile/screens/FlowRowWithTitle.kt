/*
 * Draws a titled section whose items wrap across rows. The header row holds the title and a
 * see-more button, and every item is drawn by the caller's item content inside a flow layout
 * spaced 8dp both ways.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * A section titled [title] whose [items] flow in rows, each drawn by [itemContent]; [onSeeAll]
 * opens the full list. Nothing is drawn when there are no items.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> FlowRowWithTitle(
    title: MNString,
    modifier: Modifier,
    items: List<T>,
    itemContent: @Composable (T) -> Unit,
    onSeeAll: () -> Unit,
) {
    // Returning before the Column means an empty list leaves no header, no padding and no see-more
    // button behind, so callers can pass any list without checking it first.
    if (items.isEmpty()) return
    Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The title gets weight 1f, so it takes all the free width of the row and pushes the
            // see-more button to the end; the title text is resolved against the current context.
            Text(title.get(LocalContext.current), modifier = Modifier.weight(1f))
            TextButton(onClick = onSeeAll) { Text(stringResource(R.string.see_more)) }
        }
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Items are emitted in list order, and the flow wraps to a new row when the current
            // one has no room left.
            items.forEach { itemContent(it) }
        }
    }
}
