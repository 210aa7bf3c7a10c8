/*
 * A no-argument callback that first removes the feed card for the update's postId. Only when
 * source is exactly "event" or "event_page" does it then mark activityId as viewed.
 */
package app.dispatch7

import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.features.feed.models.Feed

class FeedCardUpdater(
    val update: FeedUpdateData,
    val source: String,
    val activityEvent: PostActivityEvent,
    val activityId: Long
) : () -> Unit {
    override fun invoke() {
        Feed.removeCardByPostId(update.postId)
        if (source == "event" || source == "event_page") {
            activityEvent.markAsViewed(activityId)
        }
    }
}
