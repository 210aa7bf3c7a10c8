/*
 * Renders, inside a column, a titled flow row of a person's events drawn as chips, with
 * PersonEventsItemContent built from the same person.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person

class PersonEventsContent(
  private val person: Person,
) {
  @Composable
  operator fun ColumnScope.invoke() {
    // take(3) shows at most three events; shorter lists, even empty ones, pass through unchanged.
    FlowRowWithTitle(
      MNString.fromStringRes(R.string.events),
      Modifier,
      person.eventsList.take(3),
      { event -> EventChip(event) },
      PersonEventsItemContent(person)
    )
  }
}
