/*
 * Passes the action to Feed.prefetchMainFeed; a null action throws NullPointerException before the
 * call.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.Feed
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.feedPrefetchCoroutine(action: MNAction?) {
	Feed.prefetchMainFeed(action!!)
}
