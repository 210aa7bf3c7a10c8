package com.syrino.android.features.indicators.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The "new activity" pill shown over a feed with unseen posts; [onClick] shows them. */
@Composable
fun MoreActivityPill(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(50)) {
        Text("New activity")
    }
}
