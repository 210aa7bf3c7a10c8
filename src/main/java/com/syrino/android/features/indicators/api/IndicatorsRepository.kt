package com.syrino.android.features.indicators.api

import app.chat.internal.CallbackConsumer
import app.dispatch3.LambdaDispatcher2
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.data.IndicatorData
import java.util.concurrent.ConcurrentHashMap

/** The indicators of every space seen so far, by space id. */
object IndicatorsRepository {
    /** Spaces whose indicators are being requested, so that one request runs per space. */
    val fetchingSpaceIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    val indicatorsBySpace: MutableMap<Long, Indicators> = ConcurrentHashMap()

    fun updateUpcomingEvent(spaceId: Long, event: Event) {
        indicatorsBySpace[spaceId] = get(spaceId).copy(upcomingEvent = event)
    }

    /** Stores the indicators received in [data] over those known for its space. */
    fun updateIndicators(data: IndicatorData) {
        indicatorsBySpace[data.spaceId] = LambdaDispatcher2(data, data.topFeedIds, 9).invoke(get(data.spaceId)) as Indicators
    }

    /**
     * Requests the indicators of [spaceId] and stores them; [onDone] runs once the request ends,
     * whether it succeeded or not. Unless [force], a space whose indicators are known keeps them
     * until the request returns.
     */
    fun fetchIndicators(spaceId: Long, force: Boolean, onDone: MNAction) {
        if (force) indicatorsBySpace.remove(spaceId)
        NetworkPresenter.getSpaceIndicators(null, spaceId, CallbackConsumer(15, onDone), CallbackConsumer(14, onDone))
    }

    private fun get(spaceId: Long): Indicators = indicatorsBySpace[spaceId] ?: Indicators(spaceId)
}
