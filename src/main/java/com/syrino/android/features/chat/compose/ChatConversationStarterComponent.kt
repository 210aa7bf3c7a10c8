/*
 * Loads the suggested first messages for the model's recipient and shows each one as a tappable
 * card. The list starts empty and fills in when the load returns.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

/** The suggested first messages of [model]; a tap puts one in the composer. */
@Composable
fun ChatConversationStarterComponent(model: ChatConversationStarterModel, modifier: Modifier = Modifier) {
    // The state is remembered per recipientId, so a new recipient resets the list to empty before
    // its own load finishes.
    var starters by remember(model.recipientId) { mutableStateOf(emptyList<String>()) }
    // The effect is keyed by recipientId, so a new recipient cancels the earlier load. A load that
    // returns nothing leaves the column empty.
    LaunchedEffect(model.recipientId) { starters = model.getStarters(model.recipientId) }
    Column(modifier) {
        starters.forEach { text ->
            OutlinedCard(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { model.onStarterSelected(text) }) {
                Text(text, Modifier.padding(12.dp))
            }
        }
    }
}
