package app.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.io.Serializable

/**
 * [index] 1: the indicators of [event]'s space were fetched, so the space leaves the set of
 * in-flight indicator requests and a later event can fetch them again.
 */
class EventIndicatorCallback(@JvmField val event: Event, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        IndicatorsRepository.fetchingSpaceIds.remove(event.spaceTag.id)
    }
}
