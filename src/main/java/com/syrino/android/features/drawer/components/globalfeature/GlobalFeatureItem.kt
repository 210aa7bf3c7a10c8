/*
 * Draws a network-wide feature as a drawer row in Compose: a full-width clickable row holding the
 * icon square and the one-line name. Selection sets the icon tint, the text colour and the weight
 * together through getTextColorAndWeight, so the icon and the label always match.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer
import com.syrino.android.features.drawer.components.getTextColorAndWeight

/** A drawer row for a network-wide feature (feed, members, events...): its icon and name. */
@Composable
fun GlobalFeatureItem(name: String, iconRes: Int?, isSelected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(start = DRAWER_CONTENT_START_PADDING.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // hasActivity is passed as false, so only selection changes the look. A selected row uses
        // the brand colour and bold, and an unselected row uses grey3 and normal weight.
        val (color, fontWeight) = getTextColorAndWeight(isSelected, false)
        // With no icon resource the square stays empty, so the names still line up with rows that
        // have icons.
        IconContainer { if (iconRes != null) Icon(painterResource(iconRes), null, tint = color) }
        DrawerText(name, fontWeight = fontWeight, color = color)
    }
}

@Composable
fun GlobalFeatureItemPreview() {
    // Previews a selected row without an icon.
    GlobalFeatureItem("Feed", null, true)
}
