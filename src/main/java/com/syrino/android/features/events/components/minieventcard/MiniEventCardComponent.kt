package com.syrino.android.features.events.components.minieventcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.data.models.Event
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** A small card of [event]: when it starts, its title and where it takes place. */
@Composable
fun MiniEventCardComponent(event: Event, modifier: Modifier = Modifier) {
    Column(modifier.padding(8.dp)) {
        Text(
            event.eventStart.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)),
            style = MaterialTheme.typography.labelMedium,
        )
        Text(event.title, style = MaterialTheme.typography.titleSmall)
        if (event.location.isNotEmpty()) Text(event.location, style = MaterialTheme.typography.bodySmall)
    }
}
