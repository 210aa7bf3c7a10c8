/*
 * A Compose row of three evenly spaced text buttons that pass their taps to the model's lambdas.
 * Back and Forward are enabled by the model's flags, and Reload is always enabled.
 */
package com.syrino.android.features.webui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Back, forward and reload buttons for an in-app web page. */
@Composable
fun BottomWebNavBar(model: BottomWebNavBarModel, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        TextButton(onClick = model.onBack, enabled = model.canGoBack) { Text("Back") }
        TextButton(onClick = model.onForward, enabled = model.canGoForward) { Text("Forward") }
        TextButton(onClick = model.onRefresh) { Text("Reload") }
    }
}

@Composable
fun BottomWebNavBarPreview() {
    // Only canGoBack is set, so Forward shows disabled and every tap runs the default no-op.
    BottomWebNavBar(BottomWebNavBarModel(canGoBack = true))
}
