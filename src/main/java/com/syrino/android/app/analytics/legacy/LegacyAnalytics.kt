package com.syrino.android.app.analytics.legacy

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody

/** The older event calls, written into the same event log as [Analytics]. */
object LegacyAnalytics {

    fun sendEvent(name: String, action: String, objectType: String, objectId: String, spaceId: Long? = null) =
        Analytics.logEvent(EventLogBody(name, action, objectType, objectId, spaceId = spaceId))

    /** A share of [objectId] through [medium] (e.g. "referral link"). */
    fun sendSharedEvent(name: String, action: String, objectType: String, objectId: String, medium: String, spaceId: Long) =
        Analytics.logEvent(EventLogBody(name, action, objectType, objectId, medium, spaceId))

    fun sendGAEvent(category: String, action: String, label: String) =
        Analytics.logEvent(EventLogBody(category, action, "", label))

    fun sendGAScreen(screenName: String) =
        Analytics.logEvent(EventLogBody(screenName, Action.VIEW.action, ObjectType.SCREEN.type, screenName))
}
