/*
 * Draws a drawer row for a link as a full-width clickable DrawerText. It is padded like the other
 * drawer rows, but with 12 dp above and below instead of 8. Its colour and weight are DrawerText's
 * defaults.
 */
package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText

/** A custom link of the network in the drawer; a tap opens it. */
@Composable
fun LinkItem(title: String, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    DrawerText(
        title,
        modifier.fillMaxWidth().clickable(onClick = onClick)
            .padding(start = DRAWER_CONTENT_START_PADDING.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
    )
}

@Composable
fun LinkItemPreview() {
    // Previews a row with a sample title.
    LinkItem("Community guidelines")
}
