package com.syrino.android.features.profile.screens

import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.syrino.android.data.models.Event

/** A chip naming [event]; a tap opens the event at its current occurrence. */
@Composable
fun EventChip(event: Event) {
    AssistChip(
        onClick = ProfileActionRunnable(event, 1),
        label = { Text(event.title) },
    )
}
