/*
 * Draws the drawer rows of a collection and of its spaces in Compose. FlexSpaceCollectionItem lays
 * out a full-width clickable row whose content comes from ComposeLambda(item, pressed, 8), with
 * its position set in the semantics. FlexSpaceItem draws a space as a single text line, indented
 * past the icon column. It takes its colour and weight from getTextColorAndWeight, so a selected
 * space is bold in the brand colour.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.compose.lambdas.ComposeLambda
import app.dispatch3.CallbackDispatcher
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.defaultDimension
import com.syrino.android.features.drawer.components.getTextColorAndWeight
import com.syrino.android.ui.components.semantics.setSemanticPosition

/** A collection row of the drawer: its icon and its name, bold when selected or with new activity. */
@Composable
fun FlexSpaceCollectionItem(item: FlexSpaceCollectionState, position: Int, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Remembered so the same interaction source survives recomposition; the row's clickable feeds
    // its presses into it.
    val interaction = remember { MutableInteractionSource() }
    // The pressed state is handed to the row content, so the content can change while the row is
    // held down.
    val pressed = interaction.collectIsPressedAsState()
    // clickable gets a null indication, so no default press effect is drawn. The start padding
    // lines the content up with the other drawer rows.
    Row(
        modifier.fillMaxWidth()
            .clickable(interaction, null, onClick = onClick)
            .semantics { setSemanticPosition(position) }
            .padding(start = DRAWER_CONTENT_START_PADDING.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) { ComposeLambda(item, pressed, 8).invoke(this, currentComposer, 0) }
}

/** A space row under its collection: its name, indented; its position goes to the semantics through CallbackDispatcher 15. */
@Composable
fun FlexSpaceItem(item: FlexSpaceItemState, onClick: () -> Unit) {
    val (color, fontWeight) = getTextColorAndWeight(item.isSelected, false)
    // hasActivity is false, so an unselected space row is never bold. The start padding is 16 + 32
    // + 12 = 60 dp: the row inset, the icon square and the 12 dp gap. This places the space name
    // under its collection's name.
    DrawerText(item.name, Modifier.fillMaxWidth().clickable(onClick = onClick).semantics(properties = CallbackDispatcher(item, 15) as SemanticsPropertyReceiver.() -> Unit)
        .padding(start = (DRAWER_CONTENT_START_PADDING + defaultDimension + 12).dp, top = 8.dp, end = 12.dp, bottom = 8.dp), fontWeight = fontWeight, color = color)
}

@Composable
fun FlexSpaceCollectionItemPreview() {
    // Previews a selected collection at position 0.
    FlexSpaceCollectionItem(FlexSpaceCollectionState(1, "Courses", isSelected = true), 0)
}
