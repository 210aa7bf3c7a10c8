/*
 * Gson-mapped gamification summary: a points balance plus gift counts keyed by gift definition id.
 */
package com.syrino.android.features.gamification.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class GamificationSummaryData : JsonData()
{
  @JvmField
  @SerializedName("points_balance")
  var pointsBalance = -1

  @JvmField
  @SerializedName("gift_count_by_definition_id")
  var giftCountByDefinitionId: Map<Long, Int> = emptyMap()

  /**
   * Empty only with no gift counts and a balance at or below the -1 default.
   */
  override fun isEmpty() = giftCountByDefinitionId.isEmpty() && pointsBalance <= -1
}
