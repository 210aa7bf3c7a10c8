package com.syrino.android.app.analytics.video

import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.AnalyticsEventModel
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.models.VideoSource

/** A view of the video [source]: its post when it has one, else its asset. */
class ViewVideoAnalyticsEventModel(source: VideoSource) : AnalyticsEventModel(
    "viewed_video",
    Action.VIEW,
    if (source.postId != 0L) ObjectType.POST else ObjectType.VIDEO,
    if (source.postId != 0L) source.postId.toString() else source.externalAssetId.ifEmpty { source.url },
)
