package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GiftDefinitionData

/**
 * One gift of [person]: the name of the gift definition [definitionId] (looked up in
 * [definitions]) and how many of it the person has. Nothing shows for an unknown definition.
 */
@Composable
fun GiftsItemContent(definitionId: Long, definitions: List<*>, person: Person) {
    val definition = definitions.filterIsInstance<GiftDefinitionData>().firstOrNull { it.id == definitionId } ?: return
    val count = person.gamificationSummary.giftCountByDefinitionId[definitionId] ?: 0
    Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(count.toString(), style = MaterialTheme.typography.labelLarge)
        Text(definition.name, style = MaterialTheme.typography.labelSmall, maxLines = 1)
    }
}
