/*
 * A request body carrying one poll choice id, serialized by Gson as choice_id. An id of zero
 * counts as empty.
 */
package com.syrino.android.features.content.polls.models.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A vote for poll choice [choiceId]. */
class ChoiceBodyData @JvmOverloads constructor(
    @JvmField @SerializedName("choice_id") var choiceId: Long = 0,
) : JsonData() {
    override fun isEmpty(): Boolean = choiceId == 0L
}
