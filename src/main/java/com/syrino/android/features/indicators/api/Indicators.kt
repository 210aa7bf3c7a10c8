package com.syrino.android.features.indicators.api

import com.syrino.android.data.models.Event

/**
 * What is new in space [spaceId]: feeds with posts the user hasn't seen ([topFeedIds] not in
 * [lastSeenFeedIds]), new events or coursework, unread messages and the next [upcomingEvent].
 */
data class Indicators(
    val spaceId: Long,
    val lastSeenFeedIds: List<String> = emptyList(),
    val topFeedIds: List<String> = emptyList(),
    val hasNewEvents: Boolean = false,
    val hasNewCoursework: Boolean = false,
    val unreadMessageCount: Int = 0,
    val upcomingEvent: Event = Event.EMPTY,
)
