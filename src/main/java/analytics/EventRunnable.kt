package analytics

import androidx.annotation.OptIn
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener

/** Delivers one player analytics event to a listener; [index] 5 is the player's release. */
@OptIn(UnstableApi::class)
class EventRunnable(@JvmField val eventTime: AnalyticsListener.EventTime, @JvmField val index: Int) : ListenerSet.Event<AnalyticsListener> {
    override fun invoke(listener: AnalyticsListener) {
        when (index) {
            else -> listener.onPlayerReleased(eventTime)
        }
    }
}
