package com.syrino.android.app.analytics.json.body

/** One entry of the event log. */
data class EventLogBody(
    val name: String,
    val action: String,
    val objectType: String,
    val objectId: String,
    val detail: String? = null,
    val spaceId: Long? = null,
    val userId: Long? = null,
)
