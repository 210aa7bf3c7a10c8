/*
 * Draws one chat message as a rounded bubble. Own messages sit on the right on the primary
 * container colour. Other messages sit on the left on the surface variant colour, with the
 * sender's name above the text.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.models.utils.HtmlUtil

/** A message bubble: the sender's name over the text, on the right for the user's own messages. */
@Composable
fun ChatMessageContent(scope: ChatMessageScope, modifier: Modifier = Modifier) {
    val colors = MaterialTheme.colorScheme
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentWidth(if (scope.isOwn) Alignment.End else Alignment.Start)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .background(if (scope.isOwn) colors.primaryContainer else colors.surfaceVariant, RoundedCornerShape(12.dp))
            .padding(10.dp),
    ) {
        // The user's own messages skip the name line.
        if (!scope.isOwn) Text(scope.message.user.name, style = MaterialTheme.typography.labelMedium)
        // The message text goes through HtmlUtil.stripHtml before it is shown.
        Text(HtmlUtil.stripHtml(scope.message.text), style = MaterialTheme.typography.bodyMedium)
    }
}
