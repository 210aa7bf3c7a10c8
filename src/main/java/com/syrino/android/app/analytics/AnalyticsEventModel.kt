/*
 * Base for loggable events. Subclasses fix the name, action and object, and logEvent turns them
 * into one event log entry.
 */
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.data.models.User
import java.io.Serializable

/** An event ready to be logged; with [withUserSession] it names the current user. */
abstract class AnalyticsEventModel(
    val eventName: String,
    val action: Action,
    val objectType: ObjectType,
    val objectId: String = "",
    val spaceId: Long? = null,
    val withUserSession: Boolean = true,
) : Serializable {

    fun logEvent() {
        // The entry carries no user id when no user is signed in or when the session is excluded.
        val userId = if (withUserSession && User.hasCurrent()) User.current().id else null
        Analytics.logEvent(EventLogBody(eventName, action.action, objectType.type, objectId, spaceId = spaceId, userId = userId))
    }
}
