/*
 * Returns a suspend block that, once launched in a coroutine, sends a
 * FlexSpaceCollectionReorganizedEvent on the listener's bus, built from the data's collection id
 * and position map; calling this function alone sends nothing.
 */
package app.midetec.pusher

import com.syrino.android.features.midetec.api.FlexSpaceCollectionReorganizedEvent
import com.syrino.android.features.midetec.data.pusher.CollectionReorganizedEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener
import kotlinx.coroutines.CoroutineScope

fun FlexSpaceCollectionPusherEventListener.dispatchCollectionReorganizedEvent(data: CollectionReorganizedEventData): suspend CoroutineScope.() -> Unit
{
    return {
        bus.send(FlexSpaceCollectionReorganizedEvent(data.collectionId, data.positionMap))
    }
}
