package com.syrino.android.app.analytics

class ViewScreenAnalyticsEventModel(
    event: ViewScreenEvent,
    objectType: ObjectType,
    withUserSession: Boolean = true,
) : AnalyticsEventModel(event.eventName, Action.VIEW, objectType, withUserSession = withUserSession) {

    companion object {
        /** For a screen shown before the user has an account. */
        fun createEventModelNoUserSession(event: ViewScreenEvent, objectType: ObjectType) =
            ViewScreenAnalyticsEventModel(event, objectType, false)
    }
}
