/*
 * Returns a suspend block that, once launched in a coroutine, sends a
 * FlexSpaceCollectionsReorganized event with the given map on the listener's bus.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.FlexSpaceCollectionsReorganized
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener
import kotlinx.coroutines.CoroutineScope

fun FlexSpaceCollectionPusherEventListener.dispatchCollectionsReorganizedEvent(map: Map<String, Int>): suspend CoroutineScope.() -> Unit
{
    return {
        bus.send(FlexSpaceCollectionsReorganized(map))
    }
}
