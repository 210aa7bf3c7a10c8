/*
 * Click events default to a button object and are always logged with the current user's session.
 */
package com.syrino.android.app.analytics

class ClickAnalyticsEventModel(
    event: ClickEvent,
    objectId: String = "",
    objectType: ObjectType = ObjectType.BUTTON,
    spaceId: Long? = null,
) : AnalyticsEventModel(event.eventName, Action.CLICK, objectType, objectId, spaceId)
