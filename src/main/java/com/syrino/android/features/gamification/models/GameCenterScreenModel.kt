/*
 * Immutable game center screen state: a person id, the gift definitions to show, and a streaks
 * flag defaulting off.
 */
package com.syrino.android.features.gamification.models

import androidx.compose.runtime.Immutable
import com.syrino.android.features.gamification.data.GiftDefinitionData

@Immutable
data class GameCenterScreenModel(
  val personId: Long,
  val giftDefinitionList: List<GiftDefinitionData> = emptyList(),
  val shouldShowStreaks: Boolean = false
)
