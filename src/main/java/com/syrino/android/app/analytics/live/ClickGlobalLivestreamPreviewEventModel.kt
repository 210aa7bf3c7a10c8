package com.syrino.android.app.analytics.live

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType

/** A click on the preview of the live space [liveSpaceId] in the global live gallery. */
class ClickGlobalLivestreamPreviewEventModel(liveSpaceId: Long, event: ClickEvent) :
    AnalyticsEventModel(event.eventName, Action.CLICK, ObjectType.LIVESTREAM, liveSpaceId.toString(), liveSpaceId)
