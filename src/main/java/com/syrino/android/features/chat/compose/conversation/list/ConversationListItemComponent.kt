/*
 * Draws a fixed sample row of the conversation list, with a title and a one-line message. It takes
 * no parameters and reads no data.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** A row of the conversation list, as shown in the design preview. */
@Composable
fun PreviewConversationListItemComponent() {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("Design team", style = MaterialTheme.typography.titleMedium)
        // A preview line longer than the row is cut to one line with an ellipsis.
        Text("See you at the review tomorrow!", style = MaterialTheme.typography.bodyMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
